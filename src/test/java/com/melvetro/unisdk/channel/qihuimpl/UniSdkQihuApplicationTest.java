/*
 * Robolectric creates the application class named in the manifest before the test, and that
 * startup must hand the application itself to Matrix, so both references point to the same object.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniSdkQihuApplicationTest {
	@Test
	public void appStartInitialisesThe360Sdk() {
		Object app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof UniSdkQihuApplication);
		assertSame(app, Matrix.context);
	}
}

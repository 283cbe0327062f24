/*
 * Checks that starting the application uses up the first start: RuntimeConstantData.isFirstLaunch
 * stays true for this run, yet a later EnvironmentProvider.isFirstStart call answers false.
 */
package com.quavivik.contentframe.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavivik.contentframe.util.RuntimeConstantData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentProviderTest {

    @Test
    public void isFirstStartOnTheFirstStartOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // MainApplication has taken the first start.
        assertTrue(RuntimeConstantData.isFirstLaunch);
        assertFalse(EnvironmentProvider.isFirstStart(context));
    }
}

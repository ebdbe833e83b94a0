package com.norsara.balancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import app.binding.MainFragmentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts, ids and R classes that aapt makes are the ones the bindings look up at run time. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void bindingInflatesItsLayoutAndFindsTheBoundView() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        MainFragmentBinding binding = MainFragmentBinding.inflate(inflater);
        assertNotNull(binding.flContent);
        assertEquals(R.id.fl_content, binding.flContent.getId());
    }
}

/*
 * Finds every generated view binding class by listing the directory that holds MainBinding's class
 * file. It inflates each one with an AppCompat-themed inflater, then walks each binding's public
 * instance fields recursively and asserts that none is null. A binding with no one-argument
 * inflate is inflated into a FrameLayout parent, which must then be its root. The expected count
 * of bindings is fixed, so adding or removing a layout changes the result of this test.
 */
package com.telnedex.boingowifi.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every binding class inflates its layout and finds each view that it declares. A plain
 * Application keeps the app's start out of this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest
{
    @Test
    public void everyBindingInflatesItsLayoutWithAllItsViews() throws Exception
    {
        // The AppCompat theme lets layouts that use AppCompat widgets or theme attributes inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        LayoutInflater inflater = LayoutInflater.from(context);

        List<Class<?>> bindings = new ArrayList<>();
        // The resource URI is turned into a File, so this only works while the compiled classes
        // sit in a directory, not inside a jar.
        File dir = new File(MainBinding.class.getResource("MainBinding.class").toURI()).getParentFile();
        for (String name : dir.list())
        {
            // Names containing "$" are nested classes and are skipped; only top-level classes
            // ending in Binding count.
            if (name.endsWith("Binding.class") && !name.contains("$"))
            {
                bindings.add(Class.forName(getClass().getPackage().getName() + "."
                        + name.substring(0, name.length() - ".class".length())));
            }
        }
        // A layout added or removed changes this number, and the test fails until it is updated.
        assertEquals(64, bindings.size());

        for (Class<?> type : bindings)
        {
            ViewBinding binding;
            try
            {
                // The no-parent inflate is tried first; a NoSuchMethodException sends the binding
                // to the parent-taking variant.
                Method inflate = type.getMethod("inflate", LayoutInflater.class);
                binding = (ViewBinding) inflate.invoke(null, inflater);
            }
            catch (NoSuchMethodException e)
            {
                // Layouts whose views go straight into a parent (<merge>)
                ViewGroup parent = new FrameLayout(context);
                binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                        .invoke(null, inflater, parent);
                // For these layouts the binding's root is the parent that was passed in, not a
                // view of its own.
                assertTrue(type.getSimpleName(), binding.getRoot() == parent);
            }
            assertViews(type.getSimpleName(), binding);
        }
    }

    private static void assertViews(String name, ViewBinding binding) throws Exception
    {
        assertNotNull(name, binding.getRoot());
        // getFields returns public fields, inherited ones included. Static ones are skipped, and
        // nested bindings are checked recursively under a dotted name such as "Outer.field".
        for (Field field : binding.getClass().getFields())
        {
            if (Modifier.isStatic(field.getModifiers()))
            {
                continue;
            }
            Object view = field.get(binding);
            assertNotNull(name + "." + field.getName(), view);
            if (view instanceof ViewBinding)
            {
                assertViews(name + "." + field.getName(), (ViewBinding) view);
            }
        }
    }
}

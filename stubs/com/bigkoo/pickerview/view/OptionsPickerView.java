/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (that library is
 * not served by any registry here). The app only declares a field of this type (raw) and never
 * creates or calls one, so the type alone is provided.
 */
package com.bigkoo.pickerview.view;

/**
 * An options picker over items of type T; only the type exists here.
 */
public class OptionsPickerView<T> {
}

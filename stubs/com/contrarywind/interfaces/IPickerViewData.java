/*
 * Stand-in for com.contrarywind.interfaces.IPickerViewData of Android-PickerView (not served by any
 * registry): an item of a picker column, shown by the text it returns.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}

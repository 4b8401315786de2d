/*
 * Generic form callbacks for load failure, save start and success, hint visibility, and setting a
 * switch, checkbox or selected index.
 */
package com.zendevo.zendevo.module.setting.view;

public interface FormView
{
    void onSaveSuccess();
    
    void setSwitchOn(boolean isOn);
    
    void hideHint();
    
    void setSelectedIndex(int selectedIndex);
    
    void showHint();
    
    void onLoadFail();
    
    void refreshForm();
    
    void onSaveStart();
    
    void setCheckBox(boolean isChecked);
}

// Stand-in for an obfuscated Material date-picker class (not in Material 1.4.0 on the class path) whose click handler calls c().
package com.google.android.material.datepicker;

public class p_2 {
    public void c() {
    }
}

// Compile-only for now: the contacts/earnings issue fills this in.
package com.fenvitix.employee.activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}

// Stands in for Fragmentation (me.yokeyword.fragmentation) SupportActivity: an AppCompatActivity whose back press
// goes through onBackPressedSupport().
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
    private final SupportActivityDelegate delegate = new SupportActivityDelegate(this);

    public SupportActivityDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the fragment back stack when it has entries, otherwise finishes the activity. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}

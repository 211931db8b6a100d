package de.lorvara.app;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import de.lorvara.app.home.HomeFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Hosts the home page and the pages opened from it. The fields keep page state while their
 * fragments are rebuilt.
 */
@EActivity(R.layout.ac_home)
public class HomeActivity extends AppCompatActivity {

    public int pagerState;
    public Parcelable lvCabineState;

    @AfterViews
    void init() {
        // A recreated activity gets its pages back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, HomeFragment_.builder().build()).commit();
        }
    }

    /**
     * Shows the given page in place of the current one; back returns to it. The hidden page keeps
     * its views, so the results it is still loading find them.
     */
    public void startWorkflow(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(getSupportFragmentManager().findFragmentById(R.id.container))
                .add(R.id.container, fragment).addToBackStack(null).commit();
    }
}

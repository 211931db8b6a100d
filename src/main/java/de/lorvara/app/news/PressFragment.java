/*
 * Empty tab page that shows only the fr_empty layout, with no code of its own.
 */
package de.lorvara.app.news;

import android.support.v4.app.Fragment;

import de.lorvara.app.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fr_empty)
public class PressFragment extends Fragment {
}

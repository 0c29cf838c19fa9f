/*
 * Inflates the downloaded-items layout with no further setup. attachToRoot is false because the
 * fragment manager adds the returned view to the container itself.
 */
package comm.mangamo.mangamon.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import comm.mangamo.mangamon.R;

public class DownloadedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloaded, container, false);

        return rootView;
    }
}

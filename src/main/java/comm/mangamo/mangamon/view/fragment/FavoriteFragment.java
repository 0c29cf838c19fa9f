/*
 * Shows the user's saved favorites from a Firebase database, keyed by an email stored in
 * SharedPreferences. initData is the single refresh path. It switches the login and logout buttons
 * from the stored email, rebinds their click handlers, requests the favorites and installs a fresh
 * adapter over the shared datas list. onResume, pull-to-refresh, login and logout all call it
 * again. The Firebase reply arrives later, fills datas and updates the adapter and the empty-state
 * text.
 */
package comm.mangamo.mangamon.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.gson.Gson;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.adapter.FavoriteAdapter;
import comm.mangamo.mangamon.model.Favorite;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FavoriteFragment extends BaseFragment {

    @BindView(R.id.recyler_favorite)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    /**
     * Shared list that each new FavoriteAdapter wraps and that the Firebase callback refills.
     */
    private List<Favorite> datas = new ArrayList<>();
    FavoriteAdapter favoriteAdapter;

    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnLogout)
    Button btnLogout;
    /**
     * Recreated on every initData call; the login and logout handlers use it to write the stored
     * email.
     */
    SharedPreferences.Editor editor;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeLayout;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_favorite;
    }

    @Override
    protected void createView(View layout) {
        initData();

        pullRefresh();


    }

    @Override
    public void onResume() {
        Log.d("kira", "onResumaaefv: ");
        try {
            // Both steps swallow any exception, so super.onResume is still reached.
            favoriteAdapter.clear();
        } catch (Exception ignored) {

        }
        try {
            initData();
        } catch (Exception e) {

        }

        super.onResume();

    }

    void getListBookmark() {
        String emailAuth = getActivity().getSharedPreferences(Const.KEY_SHAREDPRE, Context.MODE_PRIVATE)
                .getString(Const.KEY_EMAIL_USER, "");
        // An empty stored email means no one is logged in, so no request is made and the list
        // stays as it is.
        if (!emailAuth.isEmpty()) {

            Firebase myFirebaseRef = new Firebase(Const.FIREBASE_ROOT_URL);
            // Reads once rather than listening for changes, from the path
            // key_child_version/user/<stored email>. The stored email has its dots removed, and
            // Firebase keys may not contain '.'.
            myFirebaseRef
                    .child(Const.key_child_version)
                    .child("user").child(emailAuth)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {

                            try {
                                Gson gson = new Gson();
                                JSONArray rs = new JSONArray();
                                // A null value becomes an empty string, which skips parsing and
                                // yields an empty list.
                                String tmp = snapshot.getValue() == null ? ""
                                        : snapshot
                                        .getValue().toString();
                                if (tmp != null && !tmp.isEmpty())
                                    rs = new JSONArray(tmp);
                                // Reached only after the JSON array parses, so a malformed value
                                // leaves the previous entries in place.
                                datas.clear();
                                for (int i = 0; i < rs.length(); i++) {
                                    // Each array element is turned back into JSON text and decoded
                                    // by Gson into a Favorite.
                                    String backData = rs.get(i).toString();
                                    Favorite bookmark = gson.fromJson(backData,
                                            Favorite.class);
                                    datas.add(bookmark);
                                }

                            } catch (Exception e) {
                            }
                            // Uses whatever favoriteAdapter holds when the reply arrives, normally
                            // the one that initData created after issuing the request.
                            favoriteAdapter.notifyDataSetChanged();
                            if (datas.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onCancelled(FirebaseError firebaseError) {

                        }
                    });
        }

    }


    protected void initData() {
        editor = getActivity().getSharedPreferences(Const.KEY_SHAREDPRE,
                Context.MODE_PRIVATE).edit();
        String emailAuth = getActivity().getSharedPreferences(Const.KEY_SHAREDPRE, Context.MODE_PRIVATE)
                .getString(Const.KEY_EMAIL_USER, "");
        // When logged out, tvEmail is left unchanged; the logout handler blanks it beforehand.
        if (emailAuth.isEmpty()) {
            btnLogin.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.GONE);

        } else {
            tvEmail.setText(emailAuth);
            btnLogin.setVisibility(View.GONE);
            btnLogout.setVisibility(View.VISIBLE);

        }

        // setOnClickListener replaces the earlier handler, so repeated initData calls do not stack
        // listeners.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogLogin();

            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores an empty email, which initData reads as logged out: the buttons switch
                // back and no Firebase request is made.
                editor.putString(Const.KEY_EMAIL_USER, "").commit();
                tvEmail.setText("");
                favoriteAdapter.clear();
                initData();
            }
        });


        getListBookmark();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A new adapter is built on every call, over the same datas list.
        favoriteAdapter = new FavoriteAdapter(getActivity(), datas);
        recyclerView.setAdapter(favoriteAdapter);
    }


    protected void pullRefresh() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeLayout.setRefreshing(true);

                // The spinner stays on for a fixed 2000 ms delay. It is turned off right after the
                // reload is issued, not when Firebase answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        favoriteAdapter.clear();
                        initData();
                        swipeLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });

        // Configure the refreshing colors
        swipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light));

    }

    void showDialogLogin() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        final EditText input = new EditText(getActivity());
        alert.setTitle("Enter Your Email");

        alert.setView(input);

        alert.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString().trim();
                // Accepts a local part of letters, digits, dot, underscore and hyphen, and a
                // domain of dotted labels ending in letters. Any other input only shows a toast.
                if (value.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
                    editor.putString(Const.KEY_EMAIL_USER, value.toLowerCase().replace(".", "")).commit();
                    tvEmail.setText(value);
                    initData();
                } else {
                    Toast.makeText(getActivity(), "Invalid email address", Toast.LENGTH_SHORT).show();

                }

            }
        });

        alert.show();
    }
}

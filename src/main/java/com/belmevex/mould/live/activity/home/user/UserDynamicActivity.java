/*
 * Hosts a UserDynamicFragment for the user id stored in preferences under "USER_ID" inside the
 * fragmentFl container, under a fixed title. After the views are bound, the title is set and the
 * fragment is placed; the back button closes the screen.
 */
package com.belmevex.mould.live.activity.home.user;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.UserDynamicFragment;
import com.belmevex.mould.live.utils.PreferencesUtils;

public class UserDynamicActivity extends BaseActivity implements UserDynamicFragment.getDynamicInfoListener {
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.fragmentFl)
    FrameLayout fragmentFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamics);
        // Must follow setContentView, since binding searches the window's content. It must also
        // come before topText is used, or topText would still be null.
        ButterKnife.bind(this);
        topText.setText("动态");
        replaceFragment(UserDynamicFragment.getInstance(PreferencesUtils.getInstance().getPreferenceStr("USER_ID")));
    }

    @OnClick({R.id.topBack})
    public void onViewClicked(View view) {
        // Only topBack is wired to this method, but the id check keeps taps from any other view
        // from closing the screen.
        if (view.getId() == R.id.topBack){
            finish();
        }
    }

    /**
     * replace removes whatever fragment is already in fragmentFl before adding the new one. commit
     * schedules the change rather than running it immediately.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentFl, fragment);
        transaction.commit();
    }

    @Override
    public void onDynamicInfo(int count) {

    }
}

/*
 * Two-tab history screen: tapping either tab tints its label, shows its underline view and swaps
 * the fragment in R.id.frame. Both fragments are created with the activity. initFragment puts the
 * invite fragment in the container and marks it current. After that, showFragment hides the
 * current fragment and adds or reveals the chosen one, so each fragment keeps its state once
 * shown. mFragment must name the fragment on screen, since showFragment hides whatever it points
 * at.
 */
package com.android.facecollect.view.staff;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.facecollect.R;
import com.android.facecollect.view.base.BaseActivity;

public class HistoryRecordActivity extends BaseActivity {
    /**
     * Set in initFragment and used by showFragment, so initFragment must run before any tab tap.
     */
    private FragmentManager manager;
    private Fragment mFragment;

    private VisitorApplyFragment applyFragment = new VisitorApplyFragment();
    private VisitorInviteFragment inviteFragment = new VisitorInviteFragment();

    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.v2)
    View v2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        ButterKnife.bind(this);

        setToolBar("历史记录",true,true);
        initFragment();
    }

    private void initFragment() {
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // commitAllowingStateLoss does not throw if state is already saved, but the transaction
        // can then be lost on restore. replace also removes the fragments that a restore put back
        // in the container, so only the fresh ones are on screen and tracked.
        transaction.replace(R.id.frame,inviteFragment).commitAllowingStateLoss();
        mFragment = inviteFragment;

        tvInvite.setTextColor(getResources().getColor(R.color.color_2A94F4));
        v1.setVisibility(View.VISIBLE);

        tvApply.setTextColor(getResources().getColor(R.color.black));
        v2.setVisibility(View.INVISIBLE);
    }

    private void showFragment(Fragment fragment){
        // Tapping the tab already shown does nothing, so no empty transaction is committed.
        if(mFragment != fragment){
            FragmentTransaction transaction = manager.beginTransaction();
            // The first visit adds the fragment and later visits only show it, since adding an
            // already added fragment throws.
            if(!fragment.isAdded()){
                transaction.hide(mFragment).add(R.id.frame,fragment);
            }else {
                transaction.hide(mFragment).show(fragment);
            }
            // Updated before the commit executes, because commits run later; the next tap hides
            // this fragment.
            mFragment = fragment;
            transaction.commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.tv_invite, R.id.tv_apply})
    public void onClick(View view) {
        // Each branch sets both tabs, so exactly one label is blue with its underline visible,
        // whatever the previous tap was.
        switch (view.getId()) {
            case R.id.tv_invite:
                tvInvite.setTextColor(getResources().getColor(R.color.color_2A94F4));
                v1.setVisibility(View.VISIBLE);

                tvApply.setTextColor(getResources().getColor(R.color.black));
                v2.setVisibility(View.INVISIBLE);

                showFragment(inviteFragment);
                break;
            case R.id.tv_apply:
                tvInvite.setTextColor(getResources().getColor(R.color.black));
                v1.setVisibility(View.INVISIBLE);

                tvApply.setTextColor(getResources().getColor(R.color.color_2A94F4));
                v2.setVisibility(View.VISIBLE);

                showFragment(applyFragment);
                break;
        }
    }
}

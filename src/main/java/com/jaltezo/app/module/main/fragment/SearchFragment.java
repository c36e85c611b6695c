/*
 * Switches between three text tabs (expert, organization, project) with a sliding indicator
 * beneath them. A tap clears all three selections, animates the indicator to the tapped tab,
 * selects it, and swaps that tab's fragment into the fragmentContent container through the child
 * fragment manager. Each tab fragment is created on first use and kept in a field for later taps.
 * On creation the indicator is moved to the first tab and the expert fragment is shown.
 */
package com.jaltezo.app.module.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.module.expert.ExpertFragment;
import com.jaltezo.app.module.expert.OrganizationFragment;
import com.jaltezo.app.module.project.ProjectFragment;
import com.jaltezo.app.util.AnimatorUtils;
import com.jaltezo.app.util.ScreenUtils;

public class SearchFragment extends BaseFragment implements View.OnClickListener {

    private View indicatorView;
    private TextView tv_expert;
    private TextView tv_organization;
    private TextView tv_project;
    private ExpertFragment expertFragment;
    private OrganizationFragment organizationFragment;
    private ProjectFragment projectFragment;

    /**
     * Tags passed to replace, so the child manager can find each tab's fragment by tag.
     */
    private final String EXPERT="expert";
    private final String ORGANIZATION="organization";
    private final String PROJECT="project";

    @Override
    public void onClick(View v) {
        // Clears all three first, so only the tapped tab ends up selected.
        tv_expert.setSelected(false);
        tv_organization.setSelected(false);
        tv_project.setSelected(false);
        // move the indicator to the middle of the tapped tab (each tab is a third of the screen)
        switch (v.getId()) {
            case R.id.tv_expert:
                // The target x is a sixth of the screen width minus 15dp. On a 1080px-wide screen
                // the three tabs aim at 180, 540 and 900 px, each minus 15dp. The animation starts
                // from the indicator's current x.
                AnimatorUtils.translation(indicatorView, (int) indicatorView.getX(),
                        ScreenUtils.getWidth(getActivity()) / 6 - ScreenUtils.dip2px(15));
                tv_expert.setSelected(true);
                // Built on the first tap and reused afterwards, so returning to a tab shows the
                // same fragment instance.
                if (expertFragment==null){
                    expertFragment=new ExpertFragment();
                }
                replaceFragmentByTag(expertFragment,EXPERT);
                break;
            case R.id.tv_organization:
                AnimatorUtils.translation(indicatorView, (int) indicatorView.getX(),
                        ScreenUtils.getWidth(getActivity()) / 2 - ScreenUtils.dip2px(15));
                tv_organization.setSelected(true);
                if (organizationFragment==null){
                    organizationFragment=new OrganizationFragment();
                }
                replaceFragmentByTag(organizationFragment,ORGANIZATION);
                break;
            case R.id.tv_project:
                AnimatorUtils.translation(indicatorView, (int) indicatorView.getX(),
                        ScreenUtils.getWidth(getActivity()) * 5 / 6 - ScreenUtils.dip2px(15));
                tv_project.setSelected(true);
                if (projectFragment==null){
                    projectFragment=new ProjectFragment();
                }
                replaceFragmentByTag(projectFragment,PROJECT);
                break;
        }
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        getViewFinder().onClick(this, R.id.tv_expert, R.id.tv_organization, R.id.tv_project);
        tv_expert = (TextView) getViewFinder().findView(R.id.tv_expert);
        tv_organization = (TextView) getViewFinder().findView(R.id.tv_organization);
        tv_project = (TextView) getViewFinder().findView(R.id.tv_project);
        indicatorView = getViewFinder().findView(R.id.indicatorView);
        // Starts from x 0 and moves to the first tab's position, the same target the expert tap
        // uses.
        AnimatorUtils.translation(indicatorView, 0, ScreenUtils.getWidth(getActivity()) / 6 - ScreenUtils.dip2px(15));
        if (expertFragment==null){
            expertFragment=new ExpertFragment();
        }
        replaceFragmentByTag(expertFragment,EXPERT);
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflates with the application context taken from App rather than the hosting activity.
        return View.inflate(App.getInstance().getContext(), R.layout.fragment_search, null);
    }

    /**
     * Replaces whatever is in fragmentContent with the given fragment. Each switch is recorded on
     * the back stack, so Back undoes the last switch. executePendingTransactions runs the commit
     * at once, so the fragment is attached before this method returns.
     */
    public void replaceFragmentByTag(Fragment fragment,String tag){
        FragmentManager fManager = getChildFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();

        fTransaction.replace(R.id.fragmentContent,fragment,tag);

        fTransaction.addToBackStack(null);
        fTransaction.commit();
        fManager.executePendingTransactions();
    }
}

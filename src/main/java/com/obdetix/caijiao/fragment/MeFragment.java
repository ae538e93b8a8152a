/*
 * Builds the profile page; its header and visible entries depend on whether the app status is
 * employer or jobSeeker. onCreateView inflates the binding and wires the clickable views to this
 * fragment. onResume refills the header each time the page returns, and onClick routes by view id
 * to helpers that start other activities. Employer actions check the User singleton's employer and
 * company first and show a message through ProgressUtil when they are absent. The poster entry
 * fetches a URL through Employer.getShopPoster before it opens the poster screen.
 */
package com.obdetix.caijiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.activies.global.CompanyDetailActivity;
import com.obdetix.caijiao.activies.global.FollowedActivity;
import com.obdetix.caijiao.activies.global.JobSeekerDetailActivity;
import com.obdetix.caijiao.activies.global.ManageJobActivity;
import com.obdetix.caijiao.activies.global.PosterActivity;
import com.obdetix.caijiao.activies.global.PublishJobActivity;
import com.obdetix.caijiao.activies.global.QAActivity;
import com.obdetix.caijiao.activies.global.SetStatusActivity;
import com.obdetix.caijiao.activies.global.SettingsActivity;
import com.obdetix.caijiao.activies.training.CJReactActivity;
import com.obdetix.caijiao.databinding.FragmentMeBinding;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

/**
 *
 * 我的。
 *
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    private FragmentMeBinding binding;
    private Context context;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_me, container, false);
        // The activity is kept as the context for the intents and messages built later in click
        // handlers.
        context = getActivity();
        // The listeners are attached to binding views, so this call must come after the inflate.
        setListener();
        return binding.getRoot();
    }

    @Override public void onResume() {
        super.onResume();
        // This runs on each resume, so changes made on other screens show on return. A status
        // other than these two strings leaves the header and the visibilities as they were.
        if (CaijiaoApplication.status.equals("employer")) {
            // With no employer or no company, the header keeps its earlier avatar and text, but
            // the visibility switches below still apply.
            if (User.getInstance().employer != null && User.getInstance().employer.company != null) {
                binding.ivMeAvatar.loadImagePath(context, ImageItem.logo(User.getInstance().employer.company.logo));
                binding.tvCompanyName.setText(User.getInstance().employer.company.companyName);
                binding.tvCompanyDescription.setText(R.string.company_page);
            }
            // Employers see the job management block and the add-job icon but not the favorite-job
            // entry and its divider. The job seeker branch reverses all four settings.
            binding.tvFavoriteJob.setVisibility(View.GONE);
            binding.divideBelowFollowJob.setVisibility(View.GONE);
            binding.llEmployerMePart.setVisibility(View.VISIBLE);
            binding.ivAddjob.setVisibility(View.VISIBLE);
        } else if (CaijiaoApplication.status.equals("jobSeeker")) {
            // The avatar is loaded only when a picture is set; otherwise the previous image stays.
            if (User.getInstance().profile.picture != null) {
                binding.ivMeAvatar.loadImagePath(context, ImageItem.avatar(User.getInstance().profile.picture));
            }
            binding.tvCompanyName.setText(R.string.person_page);
            binding.tvCompanyDescription.setText(User.getInstance().profile.name);
            binding.tvFavoriteJob.setVisibility(View.VISIBLE);
            binding.divideBelowFollowJob.setVisibility(View.VISIBLE);
            binding.llEmployerMePart.setVisibility(View.GONE);
            binding.ivAddjob.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听器
     */
    public void setListener() {
        // Each view here needs a matching case in onClick, or its taps do nothing.
        binding.ivAddjob.setOnClickListener(this);
        binding.rlMeDetail.setOnClickListener(this);
        binding.tvFavorite.setOnClickListener(this);
        binding.tvManagerJob.setOnClickListener(this);
        binding.tvPoster.setOnClickListener(this);
        binding.tvFavoriteJob.setOnClickListener(this);
        binding.tvSettings.setOnClickListener(this);
        binding.tvQa.setOnClickListener(this);
        binding.tvTraining.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
    }

    /**
     * 全局的监听器.
     *
     * @param v 被点击的控件.
     */
    @Override
    public void onClick(View v) {
        // tv_favorite and tv_favorite_job both open the followed list. Any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.rl_me_detail:
                toMainPage();
                break;
            case R.id.tv_manager_job:
                toManageJob();
                break;
            case R.id.tv_poster:
                toPoster();
                break;
            case R.id.tv_favorite:
                toFavorite();
                break;
            case R.id.tv_favorite_job:
                toFavorite();
                break;
            case R.id.tv_settings:
                toSettings();
                break;
            case R.id.tv_qa:
                toQA();
                break;
            case R.id.tv_agreement:
                startActivity(Constant.agreementIntent(getContext()));
                break;
            case R.id.tv_privacy:
                startActivity(Constant.privacyIntent(getContext()));
                break;
            case R.id.tv_training:
                toTraining();
                break;
            case R.id.iv_addjob:
                addJob();
                break;
        }
    }

    /**
     * 调用接口，加载店铺海报，并跳转
     */

    private void toPoster() {
        // A missing company stops here with a message and makes no network call.
        if (User.getInstance().employer.company == null) {
            ProgressUtil.show(context, "没有公司，怎么招人！");
            return;
        }
        // The callback gets either an error, whose reason is shown, or the poster URL, which is
        // passed to PosterActivity as poster_url.
        new Employer().getShopPoster(context, User.getInstance().employer.company.companyId, new OperationCallback<String>() {
            @Override public void onResultReceived(HXError hxError, String url) {
                if (hxError != null) {
                    ProgressUtil.show(context, hxError.getReason(context));
                } else {
                    Intent intent = new Intent(getActivity(), PosterActivity.class);
                    intent.putExtra("poster_url", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 跳转至发布职位界面
     */

    public void addJob() {
        // Only an employer record is needed here; unlike toManageJob, the company is not checked.
        if (User.getInstance().employer != null) {
            Intent intent = new Intent(context, PublishJobActivity.class);
            startActivity(intent);
        } else {
            ProgressUtil.show(context, "没有公司，怎么招人！");
        }
    }

    /**
     * 跳转至个人主页
     */
    public void toMainPage() {
        Intent intent;
        if (CaijiaoApplication.status.equals("employer")) {
            // An employer with no employer record, or no company yet, is sent to pick a status.
            if (User.getInstance().employer != null && User.getInstance().employer.company != null) {
                intent = new Intent(context, CompanyDetailActivity.class);
                intent.putExtra("companyId", User.getInstance().employer.company.companyId);
            } else {
                intent = new Intent(context, SetStatusActivity.class);
            }
        } else {
            // Any status other than employer, not only jobSeeker, opens the job seeker detail
            // screen with the user's jobSeeker id.
            intent = new Intent(context, JobSeekerDetailActivity.class);
            intent.putExtra("jobSeekerId", User.getInstance().jobSeeker.id);
        }
        startActivity(intent);
    }

    /**
     * 跳转至职位管理页面
     */

    public void toManageJob() {
        // Both the employer and the company must exist. Otherwise the same no-company message used
        // by the poster and add-job paths is shown.
        if (User.getInstance().employer != null && User.getInstance().employer.company != null) {
            Intent intent = new Intent(context, ManageJobActivity.class);
            startActivity(intent);
        } else {
            ProgressUtil.show(context, "没有公司，怎么招人！");
        }
    }

    /**
     * 跳转至收藏界面
     */
    public void toFavorite() {
        // List fragments in this package build FROM_FOLLOWED_PAGE collectors when FollowedActivity
        // hosts them.
        Intent intent = new Intent(context, FollowedActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转至设置界面
     */

    public void toSettings() {
        Intent intent = new Intent(context, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转至常见问题界面
     */
    public void toQA() {
        Intent intent = new Intent(context, QAActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转至培训界面.
     */

    private void toTraining() {
        Intent intent = new Intent(context, CJReactActivity.class);
        // "params" and "page" are the same strings ReactFragment uses for its argument keys.
        Bundle params = new Bundle();
        params.putBoolean("back", true);
        intent.putExtra("params", params);
        // This asks for the Orders page instead of ReactFragment's fallback, Courses.
        intent.putExtra("page", ReactFragment.PAGE_NAME_ORDERS);
        startActivity(intent);
    }
}

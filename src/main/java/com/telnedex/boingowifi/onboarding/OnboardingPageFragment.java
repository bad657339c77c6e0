/*
 * Builds one onboarding slide from its "page" argument: onCreateView inflates the view binding,
 * and initFragment picks the image, title and description for that page and sets the image
 * margins. The next button forwards clicks to the host OnboardingActivity's done(). Only the
 * rocket page shows the button; the others keep it invisible. mBinding is valid only between
 * onCreateView and onDestroyView, where it is released.
 */
package com.telnedex.boingowifi.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentOnboardingPageBinding;

/**
 * Holds an onboarding page's data that can be used by the {@linkplain OnboardingActivity}
 */
@SuppressWarnings("unused")
public class OnboardingPageFragment extends Fragment
{
    private FragmentOnboardingPageBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = FragmentOnboardingPageBinding.inflate(inflater, container, false);
        ConstraintLayout root = mBinding.getRoot();

        // Missing arguments fall back to 0, the map page.
        int page = 0;
        Bundle arguments = getArguments();
        if (arguments != null)
            page = arguments.getInt("page");

        initFragment(page);
        mBinding.buttonNext.setOnClickListener(v ->
        {
            // The host must be an OnboardingActivity or the cast throws; getActivity is null once
            // the fragment is detached, and then the click does nothing.
            OnboardingActivity activity = (OnboardingActivity)getActivity();
            if (activity != null)
                activity.done();
        });

        return root;
    }

    private void initFragment(final int page)
    {
        // getDimension returns pixels as a float and the cast truncates, so 20.5 becomes 20; this
        // default applies to every page except the map page.
        int image_margin = (int) getResources().getDimension(R.dimen.onboarding_default_fragment_margin);

        switch (page)
        {
            case OnboardingActivity.ONBOARDING_PAGE_MAP:
                image_margin = (int) getResources().getDimension(R.dimen.onboarding_map_fragment_margin);

                mBinding.imageDisplay.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.onboarding1_map));
                mBinding.textHeader.setText(getResources().getString(R.string.onboarding_map_title));
                mBinding.textDescription.setText(getResources().getString(R.string.onboarding_map_desc));
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift between slides.
                mBinding.buttonNext.setVisibility(View.INVISIBLE);
                break;
            case OnboardingActivity.ONBOARDING_PAGE_AIRPORT:
                mBinding.imageDisplay.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.onboarding2_airport));
                mBinding.textHeader.setText(getResources().getString(R.string.onboarding_airport_title));
                mBinding.textDescription.setText(getResources().getString(R.string.onboarding_airport_desc));
                mBinding.buttonNext.setVisibility(View.INVISIBLE);
                break;
            case OnboardingActivity.ONBOARDING_PAGE_VIP:
                mBinding.imageDisplay.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.onboarding3_vip));
                mBinding.textHeader.setText(getResources().getString(R.string.onboarding_vip_title));
                mBinding.textDescription.setText(getResources().getString(R.string.onboarding_vip_desc));
                mBinding.buttonNext.setVisibility(View.INVISIBLE);
                break;
            case OnboardingActivity.ONBOARDING_PAGE_ROCKET:
                mBinding.imageDisplay.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.onboarding4_rocket));
                mBinding.textHeader.setText(getResources().getString(R.string.onboarding_rocket_title));
                mBinding.textDescription.setText(getResources().getString(R.string.onboarding_rocket_desc));
                mBinding.buttonNext.setVisibility(View.VISIBLE);
                break;
            // An unknown page keeps whatever the layout file shows and only gets the default
            // margin.
            default:
                break;
        }

        // The same margin goes on all four sides; a 16 px dimension gives 16 px left, top, right
        // and bottom.
        adjustLayoutMargins(mBinding.imageDisplay, image_margin, image_margin, image_margin, image_margin);
    }

    private void adjustLayoutMargins(final View view, final int left, final int top, final int right, final int bottom)
    {
        // The image's layout params must be MarginLayoutParams or this cast throws;
        // setLayoutParams is called again so the new margins take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Must do the following to avoid binding memory leak
        mBinding.buttonNext.setOnClickListener(null);
        mBinding = null;
    }
}

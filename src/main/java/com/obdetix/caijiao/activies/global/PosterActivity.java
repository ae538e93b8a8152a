/*
 * Shows one poster image whose URL the launching intent carries under "poster_url". The layout is
 * bound first so that Glide has the bound image view to load into, and the load starts as soon as
 * the screen is created.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityPosterBinding;

public class PosterActivity extends BaseActivity {


    private ActivityPosterBinding binding;
    private Context context;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar("海报",null,null);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_poster);
        context = this;

        Intent intent = getIntent();
        Glide.with(context)
                .load(intent.getStringExtra("poster_url"))
                .into(binding.ivPoster);

    }
}

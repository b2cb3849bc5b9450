/*
 * Shows a preview screen for one play-way type and passes the material the user picks on to the
 * edit screen. start stores the type in the launch intent. initView reads it back to choose the
 * title, background and preview image, and wires the select button to the material picker. When
 * the picker returns OK with a "localFile" extra, onActivityResult reads the same type again and
 * starts MagicPlayWayEditActivity with that file and type.
 */
package com.prirara.show.substitute.main.playway.page

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gyf.barlibrary.ImmersionBar
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicAcitivityPlayWayPreviewBinding
import com.prirara.show.substitute.main.playway.bean.MagicPlayWayItemType
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity

class MagicPlayWayPreviewActivity :
    BaseSubstituteActivity<MagicAcitivityPlayWayPreviewBinding>() {
    companion object {

        const val KEY_TYPE = "key_type"

        /**
         * Stores the type under KEY_TYPE, the key that both initView and onActivityResult read
         * back, as a serializable extra.
         */
        fun start(context: Context, type: MagicPlayWayItemType) {
            Intent(
                context,
                MagicPlayWayPreviewActivity::class.java
            ).run {
                putExtra(KEY_TYPE, type)
                context.startActivity(this)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(true, 0.2F)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        getBinding().tvBtnSelect.setOnClickListener {
            SubstituteSelectMaterialActivity.newInstance(this)
        }

        // A missing extra falls back to JPCARTOON_HEAD, so the screen still gets a title and
        // images when it is opened without start.
        val type =
            (intent.getSerializableExtra(KEY_TYPE) as MagicPlayWayItemType?) ?: MagicPlayWayItemType.JPCARTOON_HEAD

        // These defaults are the comic-avatar images. Branch 0 therefore only sets the title, and
        // a type value outside 0..3 keeps these images along with the layout's own title.
        var bgRes: Int = R.mipmap.magic_bg_play_way_comic_avatar_preview
        var imgRes: Int = R.mipmap.magic_img_play_way_comic_avatar_preview_main

        when (type.type) {
            0 -> {
                getBinding().title.text = "漫画脸"
            }
            1 -> {
                getBinding().title.text = "年龄变换"
                bgRes = R.mipmap.magic_bg_play_way_age_generation_preview
                imgRes = R.mipmap.magic_img_play_way_age_generation_preview_main
            }
            2 -> {
                getBinding().title.text = "异性变换"
                bgRes = R.mipmap.magic_bg_play_way_swap_gender_preview
                imgRes = R.mipmap.magic_img_play_way_swap_gender_preview_main
            }
            3 -> {
                getBinding().title.text = "智能变美"
                bgRes = R.mipmap.magic_bg_play_way_pretty_preview
                imgRes = R.mipmap.magic_img_play_way_pretty_preview_main
            }
        }

        // Applied after the when, so every branch, including an unmatched value, ends with exactly
        // one background and one preview image.
        getBinding().rootLayout.setBackgroundResource(bgRes)
        getBinding().ivPreview.setImageResource(imgRes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result that carries a "localFile" extra moves on. A cancelled or empty
        // result leaves the user on this preview.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("localFile")) {
                    val localFile = data.getSerializableExtra("localFile") as LocalFile

                    // Reads the type from this activity's own launch intent, not from the result,
                    // with the same JPCARTOON_HEAD fallback that initView uses.
                    val type =
                        (intent.getSerializableExtra(KEY_TYPE)
                            ?: MagicPlayWayItemType.JPCARTOON_HEAD) as MagicPlayWayItemType

                    MagicPlayWayEditActivity.start(this, localFile, type)
                }
            }
        }
    }
}

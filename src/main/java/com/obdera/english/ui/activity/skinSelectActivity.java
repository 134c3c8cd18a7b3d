/*
 * Lists the selectable skins and saves the one the user applies. The THEME_AZT_HB preference picks
 * the list: "1" gives two skins and any other value gives four, the two-skin list being the last
 * two entries of the four. LOCAL_SKIN_TYPE stores an index into the four-skin list, so under theme
 * "1" it is shifted down by 2 for the adapter and up by 2 when saved. After saving, a LocalEvent
 * is posted on EventBus.
 */
package com.obdera.english.ui.activity;

import org.greenrobot.eventbus.EventBus;

import androidx.recyclerview.widget.RecyclerView;

import c.c.a.a.a_2;
import com.blankj.utilcode.util.SPStaticUtils;
import app.base.CourseLogBinding;
import app.common.LocalEvent;
import app.ui.adapter.SkinAdapter;

import com.obdera.english.R;
import com.obdera.english.http.api.skinBean;

import java.util.List;

public final class skinSelectActivity extends CourseLogBinding {

    private RecyclerView skinListView;
    private SkinAdapter skinAdapter;
    private String themeType;

    /**
     * Each set of arrays is parallel: index i of the image, name and description arrays describes
     * one skin, and alt index i matches default index i+2.
     */
    private int[] defaultSkinImages = {R.drawable.img1,R.drawable.img2,
            R.drawable.img4,R.drawable.img3};
    private int[] altSkinImages = {R.drawable.img4,R.drawable.img3};
    private String[] defaultSkinNames = {"哈利波特馆","变形金刚馆","世界馆","森林馆感受"};
    private String[] altSkinNames = {"世界馆","森林馆感受"};
    private String[] defaultSkinDescs = {"探索魔法世界","科技幻想之旅","徜徉环球旅行","奇妙的大自然"};
    private String[] altSkinDescs = {"徜徉环球旅行","奇妙的大自然"};
    @Override
    public int getLayoutId() {
        return R.layout.skin_select_activity;
    }

    @Override
    public void initView() {
        skinListView = findViewById(R.id.rv_status_list);
        // Read before the adapter is built; initData and the use listener branch on it as well.
        themeType = SPStaticUtils.getString("THEME_AZT_HB");
        // The alternate theme only offers the last two skins, so the stored type is offset by 2
        if (themeType.equals("1")){
            // Example: a stored type of "3" under theme "1" gives the adapter 1, the second of the
            // two skins; a stored value that is not an integer makes parseInt throw.
            skinAdapter = new SkinAdapter(Integer.parseInt(SPStaticUtils.getString("LOCAL_SKIN_TYPE"))-2  );
        }else {
            skinAdapter = new SkinAdapter(Integer.parseInt(SPStaticUtils.getString("LOCAL_SKIN_TYPE")) );
        }

        skinListView.setAdapter(skinAdapter);
    }

    @Override
    public void initData() {
        List<skinBean> skinBeans = a_2.j();

        if (themeType.equals("1")){
            for (int i=0;i<altSkinNames.length ;i++ ){
                skinBean skin = new skinBean();
                skin.setId(i+1);
                skin.setImg(altSkinImages[i]);
                skin.setName(altSkinNames[i]);
                skin.setDesc(altSkinDescs[i]);
                skinBeans.add(skin);
            }
        }else {
            for (int i=0;i<defaultSkinNames.length ;i++ ){
                skinBean skin = new skinBean();
                skin.setId(i+1);
                skin.setImg(defaultSkinImages[i]);
                skin.setName(defaultSkinNames[i]);
                skin.setDesc(defaultSkinDescs[i]);
                skinBeans.add(skin);
            }
        }

        skinAdapter.setList(skinBeans);
        skinAdapter.setOnUseListener(new SkinAdapter.OnSkinUseListener() {
            @Override
            public void onUse(skinBean skin,int position) {
                // This reverses the offset applied in initView: position 1 under theme "1" is
                // saved as "3".
                SPStaticUtils.put("LOCAL_SKIN_TYPE", String.valueOf(themeType.equals("1") ? position+2:position));
                // Posted after the save, so a subscriber reading LOCAL_SKIN_TYPE sees the new
                // value.
                EventBus.getDefault().post(new LocalEvent("LOCAL_SKIN_TYPE_PLAY"));
            }
        });
    }


}

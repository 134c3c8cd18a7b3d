/*
 * Drives the profile tab: it shows the current student, handles login, logout, switching between
 * linked students, changing the avatar, and the skin background. State is shared through
 * SPStaticUtils keys. Login stores LOGIN_JZID, the whole student list under LOCAL_SDUENT_LIST and
 * the chosen student under LOCAL_STUDENT_DATA, which showStudentData reads back. A new avatar
 * passes from onImageSelected through cropSelectedImage, cropHeadImage and uploadHeadPic to
 * saveHeadPic, and the uploaded file name is carried between the last two in headPicUrl. Skin
 * changes arrive as LocalEvent posts on EventBus; the fragment registers in initView and
 * unregisters in onDestroy.
 */
package app.english.test;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.c.a.a.a_2;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.load.MultiTransformation;
import c.k.d.b_2;
import c.k.d.m.e_2;
import app.aop.SingleClick;
import app.base.BaseFragment2;
import app.image.loader.ImageLoader;
import app.common.LocalEvent;
import app.dialog.AccountDialog;
import app.dialog.ExRecordDialog;
import app.dialog.LoginBottomSheetDialog;

import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.ResApi;
import com.obdera.english.http.api.ResBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.activity.AboutActivity;
import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.ImageCropActivity;
import com.obdera.english.ui.activity.ImagePreviewResActivity;
import com.obdera.english.ui.activity.ImageSelectActivity;
import com.obdera.english.ui.activity.courseLogListActivity;
import com.obdera.english.ui.activity.myClassTimeActivity;
import com.obdera.english.ui.activity.myScrotActivity;
import com.obdera.english.ui.activity.skinSelectActivity;
import com.obdera.english.ui.activity.updataPasswordActivity;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MineFragment extends BaseFragment2<HomeActivity>
        implements LoginBottomSheetDialog.LoginListener {

    /**
     * Created in initView with this fragment as its listener, so credentials entered in it reach
     * onLogin.
     */
    private LoginBottomSheetDialog loginDialog;
    private LinearLayout loginYesLayout;
    private TextView loginButton;
    private ImageView headImage;
    private TextView nameText;
    private TextView accountText;
    private TextView birText;
    /**
     * Lists the linked students; it is refilled after login, after a refresh of related students
     * and each time the toggle is tapped.
     */
    private AccountDialog accountDialog;
    /**
     * File name returned by the last upload; saveHeadPic sends it, so it must be set by
     * uploadHeadPic first.
     */
    private String headPicUrl;
    private Uri headUri;
    private LinearLayout classTimeLayout;
    private ImageView skinBgImage;
    private RelativeLayout qrLayout;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    public void initData() {
        // Only a logged-in state fills the name, class, birthday and avatar views; otherwise they
        // keep their layout defaults.
        boolean loginState = isLoggedIn();
        if (loginState) showStudentData();
    }

    @Override
    public void initView() {
        // The isRegistered guard stops a second register call when the view is built again,
        // because EventBus rejects a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        loginYesLayout = findViewById(R.id.login_yes);
        loginButton = findViewById(R.id.tv_login);
        headImage = findViewById(R.id.img_head);
        nameText = findViewById(R.id.st_name);
        accountText = findViewById(R.id.tv_toggle_account);
        birText = findViewById(R.id.tv_bir);
        classTimeLayout = findViewById(R.id.layout_class_time);
        skinBgImage=findViewById(R.id.img_skin_bg);
        qrLayout=findViewById(R.id.qr_layout);

        // Applies the saved skin at once, so the background is right before any LocalEvent
        // arrives.
        updateSkinBackground();

        if (isLoggedIn()) {
            loginYesLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        } else {
            headImage.setImageResource(R.drawable.tx);
            loginYesLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }

        // 设置登录弹窗
        loginDialog = new LoginBottomSheetDialog(getAttachActivity());
        accountDialog=new AccountDialog(getAttachActivity());
        // Routes the dialog's submit back to onLogin on this fragment.
        loginDialog.setLoginListener(this);

        setOnClickListener(

                R.id.qr_layout,
                R.id.tv_about,
                R.id.tv_xiugai,
                R.id.layout_my_jf,
                R.id.layout_class_time,
                R.id.tv_skin,
                R.id.tv_login,
                R.id.tv_toggle_account,
                R.id.job_log,
                R.id.tv_goout,
                R.id.updata_studs,
                R.id.img_head);
    }



    @Override
    public boolean isLoadingDisabled() {
        // Returns the opposite of whatever the base class answers.
        return !super.isLoadingDisabled();
    }

    private void cropHeadImage(File imageFile) {
        // The two 1 arguments are passed as the crop proportions, so the avatar is cropped to a
        // square.
        ImageCropActivity.start(getAttachActivity(), imageFile, 1, 1, new ImageCropActivity.CropCallback() {
            @Override
            public void onSuccess(Uri fileUri, String fileName) {
                File file;
                // From Android Q on, the result is wrapped with e_2 from the context, the Uri and
                // the name; older versions turn the Uri into a plain File.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = new e_2(getContext(), fileUri, fileName);
                } else {
                    try {
                        file = new File(new URI(fileUri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // If the Uri string is not valid URI syntax, the raw string is used as a
                        // file path instead.
                        file = new File(fileUri.toString());
                    }
                }
                // 上传头像
                uploadHeadPic(file, true);
            }

            @Override
            public void onFailure(String msg) {
                // 上传头像
                uploadHeadPic(imageFile, false);
            }
        });
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but a view has one id, so at most one branch runs; the
        // early returns stop unlogged users before an action that needs an account.
        int id=view.getId();
        if (id==R.id.qr_layout){
            ImagePreviewResActivity.start(getContext(),R.drawable.share_teacher_qr);
        }
        if (id==R.id.tv_about) {
            openActivity(AboutActivity.class);
        }
        if (id==R.id.tv_xiugai) {
            if (isLoggedIn() == false) {
                toast("请先登录");
                return;
            }
            openActivity(updataPasswordActivity.class);
        }

        if (id==R.id.layout_my_jf) {
            if (isLoggedIn() == false) {
                toast("请先登录");
                return;
            }
            openActivity(myScrotActivity.class);
        }

        if (id==R.id.layout_class_time) {
            if (isLoggedIn() == false) {
                toast("请先登录");
                return;
            }
            openActivity(myClassTimeActivity.class);
        }
        if (id==R.id.tv_skin) {
            openActivity(skinSelectActivity.class);
        }
        if  (id==R.id.tv_login) {
            loginDialog.show();
        }
        if (id==R.id.tv_toggle_account) {
            // Reads the list saved by loginAccount or refreshRelatedStudents, not a fresh server
            // copy.
            LoginBean loginBean = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_SDUENT_LIST"), LoginBean.class);
            accountDialog.setAccounts(loginBean.getDtstu());
            accountDialog.setListener(new AccountDialog.AccountSelectListener() {
                @Override
                public void onAccountSelected(LoginBean.DtstuDTO account, int position) {
                    // The chosen student becomes the current one, so both the home screen and this
                    // tab reload from it.
                    SPStaticUtils.put("LOCAL_STUDENT_DATA", GsonUtils.toJson(account));
                    MineFragment.this.toast("切换成功");
                    getAttachActivity().refreshHome();
                    showStudentData();
                }
            }).show();
        }

        if (id==R.id.updata_studs) {
            if (isLoggedIn() == false) {
                toast("请先登录");
                return;
            }
            refreshRelatedStudents();
        }

        if (id==R.id.job_log) {
            if (isLoggedIn() == false) {
                toast("请先登录");
                return;
            }
            openActivity(courseLogListActivity.class);
        }

        if (id==R.id.img_head) {
            if (isLoggedIn() == false) {
                toast("请先登录");
                return;
            }
            ImageSelectActivity.start(getAttachActivity(), new ImageSelectListener(this));
        }

        if (id==R.id.tv_goout) {
            if (isLoggedIn() == false) {
                toast("请先登录");
                return;
            }

            new ExRecordDialog.ExRecordDialogBuilder(getContext())
                    .setText(R.id.tv_name,"确定退出登录？")
                    .setVisibility(R.id.tv_desc_1, View.GONE)
                    .setVisibility(R.id.tv_desc_2, View.GONE) .setListener(new ExRecordDialog.ExRecordDialogBuilder.ExRecordListener() {
                        @Override
                        public void onSubmit(ExRecordDialog.ExRecordDialogBuilder b) {
                            // Both the parent id and the current student are blanked before the
                            // login state is checked again below.
                            SPStaticUtils.put("LOGIN_JZID", "");
                            SPStaticUtils.put("LOCAL_STUDENT_DATA", "");

                            // The login dialog opens straight away so the user can sign in again.
                            loginDialog.show();

                            if (isLoggedIn()) {
                                loginYesLayout.setVisibility(View.VISIBLE);
                                loginButton.setVisibility(View.GONE);
                            } else {
                                headImage.setImageResource(R.drawable.tx);
                                loginYesLayout.setVisibility(View.GONE);
                                loginButton.setVisibility(View.VISIBLE);
                            }
                            getAttachActivity().refreshHome();
                            b.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onLogin(String account, String password, LoginBottomSheetDialog dialog) {
        loginAccount(account, password);
    }

    /**
     * 登录
     */
    private void loginAccount(final String account, String password) {
        // The request takes its parameters in order: account, password, then the stored
        // LOGIN_JZID, which is empty after a logout.
        final ArrayList<String> parmas = new ArrayList<>();
        parmas.clear();
        parmas.add(account);
        parmas.add(password);
        parmas.add(SPStaticUtils.getString("LOGIN_JZID"));

        ((c.k.d.n.g_2) a_2.b("SchNet.UserLogin", parmas, b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<LoginBean>>(this) {
                    @Override
                    public void r0(HttpData<LoginBean> result) {
                        // A result that is not successful changes nothing: no preferences are
                        // written and the dialog stays open.
                        if (!result.isSuccess()) {
                            return;
                        }
                        MineFragment.this.toast("登录成功");
                        SPStaticUtils.put("LOGIN_USERNAME", account);
                        loginYesLayout.setVisibility(View.VISIBLE);
                        loginButton.setVisibility(View.GONE);
                        // The parent id saved here is what refreshRelatedStudents and
                        // uploadHeadPic send later.
                        SPStaticUtils.put("LOGIN_JZID", result.getData().getJzid());
                        SPStaticUtils.put("LOCAL_SDUENT_LIST", GsonUtils.toJson(result.getData()));
                        loginDialog.closeDialog();
                        // An empty student list leaves the previous LOCAL_STUDENT_DATA in place;
                        // otherwise the first student becomes current.
                        if (result.getData().getDtstu().size()!=0) {
                            accountDialog.setAccounts(result.getData().getDtstu());
                            SPStaticUtils.put("LOCAL_STUDENT_DATA", GsonUtils.toJson(result.getData().getDtstu().get(0)));
                        }
                        getAttachActivity().refreshHome();
                    }

                    @Override
                    public void g1(Call call) {
                        super.g1(call);
                        // Reloads the views from LOCAL_STUDENT_DATA after the base handling in g1.
                        showStudentData();
                    }
                });
    }

    private void showStudentData() {
        LoginBean.DtstuDTO sd = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        // A missing or empty stored student leaves the views as they are.
        if (sd == null) return;

        nameText.setText(sd.getStuname());

        StringBuilder sb = new StringBuilder();
        // Builds the class label; for example, bm "A" and bj "3" give "<A3班>".
        sb.append("<");
        sb.append(sd.getBm()).append(sd.getBj());
        sb.append("班").append(">");

        accountText.setText(sb.toString());
        birText.setText(sd.getAge() + " --" + sd.getTobirthdayday());

        ImageLoader.with(getAttachActivity())
                .load(TextUtils.isEmpty(sd.getStuheadpic()) ?  R.drawable.tx: Uri.parse(sd.getStuheadpic()))
                .placeholder(R.drawable.tx)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new CircleCrop()
                )).into(headImage);
    }

    private void refreshRelatedStudents() {
        ArrayList<String> parmas = new ArrayList<>();
        // Only the stored parent id is sent; the current student in LOCAL_STUDENT_DATA is not
        // changed, even if it has left the list.
        parmas.add(SPStaticUtils.getString("LOGIN_JZID"));
        ((c.k.d.n.g_2) a_2.b("SchNet.RefreshRelaStu", parmas, b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<LoginBean>>(this) {
                    @Override
                    public void r0(HttpData<LoginBean> result) {
                        if (!result.isSuccess()) {
                            return;
                        }
                        MineFragment.this.toast("学员更新完成！");
                        // Replaces the stored list so a later account switch offers the updated
                        // students.
                        SPStaticUtils.put("LOCAL_SDUENT_LIST", GsonUtils.toJson(result.getData()));
                        accountDialog.setAccounts(result.getData().getDtstu());
                    }

                });
    }

    /**
     * 保存头像
     */
    private void saveHeadPic() {
        LoginBean.DtstuDTO sd = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        // Without a current student there is no stuid to save against, so the save is skipped.
        if (sd == null) return;

        ArrayList<String> pams = new ArrayList<>();
        // Parameter order is the student id, then the file name stored by uploadHeadPic.
        pams.add(String.valueOf(sd.getStuid()));
        pams.add(headPicUrl);
        ((c.k.d.n.g_2) a_2.b("SchNet.UpdateStuHeadPic", pams, b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<LoginBean>>(this) {
                    @Override
                    public void r0(HttpData<LoginBean> result) {
                        if (!result.isSuccess()) return;
                        MineFragment.this.toast("头像保存成功");
                    }
                });
    }

    /**
     * 上传图片文件
     */
    private void uploadHeadPic(final File imageFile, final boolean isCompress) {
        // The upload's extra parameter is sent as JSON, for example {"usermark":"<stored
        // LOGIN_JZID>"}.
        Map<String, String> f = new HashMap<>();
        f.clear();
        f.put("usermark", SPStaticUtils.getString("LOGIN_JZID"));
        ((c.k.d.n.k) b_2.j(this).a(
                new ResApi()
                        .setFiles(imageFile)
                        .setParam(GsonUtils.toJson(f))
                        .setPicMaxSize("50*50")
                        .setOssCatalog("coursetask")
        )).s(new c.k.d.l.a_2<HttpData<ResBean>>(this) {
            @Override
            public void r0(HttpData<ResBean> result) {
                // The file name is kept for saveHeadPic, while the full file URL is used only for
                // the preview below.
                headPicUrl = result.getData().getFilename();
                headUri = Uri.parse(result.getData().getFileurl());

                ImageLoader.with(getContext())
                        .load(headUri).placeholder(R.drawable.tx).transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new CircleCrop()
                )).into(headImage);

                // Only crop outputs are deleted, so a fallback upload of the user's own picture
                // leaves that file in place.
                if (isCompress) imageFile.delete();
                // Saving happens after headPicUrl is set, because saveHeadPic sends that field.
                saveHeadPic();
            }

            @Override
            public void g1(Call call) {
                super.g1(call);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so a destroyed fragment gets no more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes an ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocalEvent localEvent) {
        // Other event types are ignored by this fragment.
        if (localEvent.getType().equals("LOCAL_SKIN_TYPE_PLAY"))
            updateSkinBackground();
    }

    private void updateSkinBackground() {
        // Values "0" to "3" pick one of four banners; any other value, including a skin never set,
        // shows bg_wode.
        String type = SPStaticUtils.getString("LOCAL_SKIN_TYPE");
        if (type.equals("0")) skinBgImage.setImageResource(R.drawable.home_banner);
        else if (type.equals("1")) skinBgImage.setImageResource(R.drawable.main_nav_2);
        else if (type.equals("2")) skinBgImage.setImageResource(R.drawable.main_nav_3);
        else if (type.equals("3")) skinBgImage.setImageResource(R.drawable.main_nav_4);
        else skinBgImage.setImageResource(R.drawable.bg_wode);
    }

    private void cropSelectedImage(List<String> selectedImages) {
        // Needs at least one path; only the first selected image is cropped.
        File imageFile = new File(selectedImages.get(0));
        cropHeadImage(imageFile);
    }

    public void onImageSelected(List<String> selectedImages) {
        // Entry point for an image selection; it hands the paths to the crop and upload chain.
        cropSelectedImage(selectedImages);
    }
}

/*
 * Shows the test levels returned by a network request as a list, plus a QR area that opens an
 * image preview. Levels unlock in order: a tap starts IntroductoryTestActivity only for the first
 * level, or for one whose previous level is finished, and does nothing for a finished level. A
 * LocalEvent of type LEVEL_TYPE, received on the main thread while the fragment is registered with
 * EventBus, marks the matching level finished. Clicks pass through onClick, which debounces them
 * against the last tag and time kept on the SingleClickAspect instance before handleClick runs.
 */
package app.english.test;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kit.base.action.ClickAction;
import app.aop.SingleClick;
import app.base.BaseFragment2;
import app.common.LocalEvent;
import app.ui.adapter.LevelAdapter;
import c.c.a.a.a_2;
import c.k.d.b_2;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.obdera.english.R;
import com.obdera.english.aop.SingleClickAspect;
import com.obdera.english.http.api.GetIntTestLevelBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.ImagePreviewResActivity;
import com.obdera.english.ui.activity.IntroductoryTestActivity;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 探索
 */

public final class FindFragment extends BaseFragment2<HomeActivity>
        implements OnItemClickListener {

    /**
     * Built once in the static block; the annotation is read on the first click and then cached.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static Annotation onClickAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FindFragment.java", FindFragment.class);
        // Modifier string 1 is public; the signature has one View parameter named view and a void
        // return.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "c.l.a.i.d.n", "android.view.View", "view", "", "void"), 66);
    }

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public boolean isLoadingDisabled() {
        // Reports the opposite of the base class's value.
        return !super.isLoadingDisabled();
    }

    private RelativeLayout qrLayout;

    private RecyclerView listView;
    private LevelAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    public void initView() {
        // EventBus rejects registering the same subscriber twice, so this call stays paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        qrLayout = findViewById(R.id.qr_layout);
        listView = findViewById(R.id.list);
        adapter = new LevelAdapter();
        listView.setAdapter(adapter);
        // handleClick matches this id to open the QR preview.
        setOnClickListener(R.id.qr_layout);
    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener(this);
        loadIntTestLevel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadIntTestLevel() {

        ((c.k.d.n.g_2) a_2.b("SchNet.GetIntTestLevel", a_2.j(), b_2.f(this))).s(new c.k.d.l.a_2<HttpData<GetIntTestLevelBean>>(this) {
            @Override
            public void r0(HttpData<GetIntTestLevelBean> data) {
                adapter.setList(data.getData().getDtlevel());
            }
        });


    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // The fragment is both this and target, and the clicked view is the only argument;
            // that argument ends up in the debounce tag.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = FindFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            checkSingleClick(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final void handleClick(FindFragment fragment, View view, JoinPoint joinPoint) throws Throwable {
        // Default click handling runs first, then a click on the QR area opens a preview of
        // share_teacher_qr.
        ClickAction.defaultOnClick(fragment, view);
        if (view.getId() == R.id.qr_layout) {
            ImagePreviewResActivity.start(fragment.getContext(), R.drawable.share_teacher_qr);
        }

    }

    // Skips the click when the same method with the same arguments was clicked within the allowed interval
    private static final void checkSingleClick(FindFragment fragment, View view, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws Throwable {
        Signature signature = proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The tag is the declaring type and method name followed by the arguments' string forms,
        // separated by a comma and a space. One View argument gives Type.onClick(view text), so
        // repeat clicks on the same view share a tag.
        StringBuilder builder = a_2.f(className).append(".").append(methodName);
        builder.append("(");
        Object[] parameters = proceedingJoinPoint.getArgs();
        for (int index = 0; index < parameters.length; index++) {
            Object parameter = parameters[index];
            if (index != 0) {
                builder.append(", ");
            }
            builder.append(parameter);
        }
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Both conditions must hold to drop a click. Example: with value 500, a last accepted
        // click at 1000 and now 1300, the gap of 300 is under 500, so a matching tag is dropped. A
        // different view clicked within the same gap still passes.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_obdera_english_aop_SingleClickAspect$com_obdera_english_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_obdera_english_aop_SingleClickAspect$com_obdera_english_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Time and tag update only for accepted clicks, so the interval counts from the last
        // accepted click. This state lives on the aspect instance and is shared by any code that
        // uses the same instance.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_obdera_english_aop_SingleClickAspect$com_obdera_english_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_obdera_english_aop_SingleClickAspect$com_obdera_english_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        handleClick(fragment, view, proceedingJoinPoint);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
         // Example with levels [finished, open, open]: tapping 0 returns, tapping 1 starts the
         // test because level 0 is finished, and tapping 2 shows the toast because level 1 is not.
         if(this.adapter.getData().get(position).getIsfinsh()){
             //已经完成
             return;
         }else if(position==0||this.adapter.getData().get(position-1).getIsfinsh()){
             Bundle bundle =new Bundle();
             bundle.putInt("levelid", this.adapter.getData().get(position).getLevelid());
             // A missing main audio is sent as an empty string, so the extra is never null.
             bundle.putString("mainaudio",this.adapter.getData().get(position).getMainaudio()==null?"":this.adapter.getData().get(position).getMainaudio());
             ActivityUtils.startActivity(bundle, IntroductoryTestActivity.class);
         }else{
             toast("请先完成上一级的测评！");
         }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocalEvent event) {
        // value must be a numeric level id, or Integer.parseInt throws NumberFormatException.
        // Every level with that id is marked, then the whole list is redrawn.
        if(event.getType().equals("LEVEL_TYPE")){
            //级别测试完成
            for (int i=0;i<adapter.getData().size();i++){
                if(adapter.getData().get(i).getLevelid()==Integer.parseInt(event.getValue())){
                    adapter.getData().get(i).setIsfinsh(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rethrows the original throwable without wrapping, for onClick's catch block.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

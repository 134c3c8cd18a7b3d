/*
 * Builds a centred dialog that shows a title and body text from the course_log_one_dialog layout.
 * The constructor inflates the layout before initViews looks up the views, so setTitle and
 * setContent can be chained right after construction, and the OK view only closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;

public final class CourseLogDialog {

    public static final class CourseLogDialogBuilder
            extends com.kit.base.BaseDialog.Builder<CourseLogDialogBuilder> {

        private TextView titleView;
        private TextView contentView;
        private ShapeTextView okView;



        public CourseLogDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.course_log_one_dialog);
            setGravity(Gravity.CENTER);

            initViews();
        }

        /**
         * Runs from the constructor after setContentView, because these findViewById lookups need
         * the layout already in place.
         */
        private void initViews() {
            titleView = findViewById(R.id.tv_nc_title);
            contentView = findViewById(R.id.tv_nc_content);
            okView = findViewById(R.id.tv_ok);

            // The OK view has no callback; tapping it only runs dismiss().
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dismiss();
                }
            });


        }

      /**
       * Writes straight into the TextView, so a later call replaces the earlier text.
       */
      public CourseLogDialog.CourseLogDialogBuilder setContent(String content) {
            contentView.setText(content);
            return this;
        }

        public CourseLogDialog.CourseLogDialogBuilder setTitle(String title) {
            titleView.setText(title);
            return this;
        }



    }






}

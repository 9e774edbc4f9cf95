/*
 * Connects an AddUserInfoActivity to its layout. The constructor looks up views by id under a root
 * view and stores seven of them in the activity's fields. It gives eight views a click listener
 * that forwards to the activity's onViewClicked. The clickable views are also kept in this
 * object's own fields, so that unbind can detach their listeners and clear the activity's
 * references; unbind may run only once.
 */
package com.belmevex.mould.live.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class AddUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here marks the binding as already
     * released.
     */
    private AddUserInfoActivity target;

    /**
     * Each clickable view is held here so unbind can remove its listener. Three of them (topBack,
     * xiala, addUserNextStep) have no activity field and are reachable only through these.
     */
    private View view7f090060;
    private View view7f0902f9;
    private View view7f090636;
    private View view7f09005d;
    private View view7f09005e;
    private View view7f090725;
    private View view7f0908df;
    private View view7f090634;

    public AddUserInfoActivity_ViewBinding(AddUserInfoActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist in the
        // activity's content. A missing one makes findRequiredView throw, with the quoted
        // description in its message.
        this(target, target.getWindow().getDecorView());
    }

    public AddUserInfoActivity_ViewBinding(final AddUserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        // findRequiredView followed by castView is used because the view serves both as a field
        // value and as a click target. The cast throws if the layout view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
        view7f0902f9 = view;
        // DebouncingOnClickListener ignores further clicks until it re-arms on the main thread, so
        // a fast double tap reaches onViewClicked once. The clicked view is passed on so the
        // single handler can tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sexMale, "field 'sexMale' and method 'onViewClicked'");
        target.sexMale = Utils.castView(view, R.id.sexMale, "field 'sexMale'", TextView.class);
        view7f090636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sexFemale, "field 'sexFemale' and method 'onViewClicked'");
        target.sexFemale = Utils.castView(view, R.id.sexFemale, "field 'sexFemale'", TextView.class);
        view7f090634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.addUserName = Utils.findRequiredViewAsType(source, R.id.addUserName, "field 'addUserName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.addUserBir, "field 'addUserBir' and method 'onViewClicked'");
        target.addUserBir = Utils.castView(view, R.id.addUserBir, "field 'addUserBir'", TextView.class);
        view7f09005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addUserImg, "field 'addUserImg' and method 'onViewClicked'");
        target.addUserImg = Utils.castView(view, R.id.addUserImg, "field 'addUserImg'", ImageView.class);
        view7f09005e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only view: no activity field is assigned, so the description names only the
        // method.
        view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
        view7f090725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xiala, "method 'onViewClicked'");
        view7f0908df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addUserNextStep, "method 'onViewClicked'");
        view7f090060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying and then nulling target first makes a second unbind call throw instead of
        // running again.
        AddUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.imgHead = null;
        target.sexMale = null;
        target.sexFemale = null;
        target.addUserName = null;
        target.addUserBir = null;
        target.addUserImg = null;

        // Listeners are removed because each anonymous listener captures target and would keep the
        // activity reachable from the view tree.
        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
        view7f090636.setOnClickListener(null);
        view7f090636 = null;
        view7f090634.setOnClickListener(null);
        view7f090634 = null;
        view7f09005d.setOnClickListener(null);
        view7f09005d = null;
        view7f09005e.setOnClickListener(null);
        view7f09005e = null;
        view7f090725.setOnClickListener(null);
        view7f090725 = null;
        view7f0908df.setOnClickListener(null);
        view7f0908df = null;
        view7f090060.setOnClickListener(null);
        view7f090060 = null;
    }
}

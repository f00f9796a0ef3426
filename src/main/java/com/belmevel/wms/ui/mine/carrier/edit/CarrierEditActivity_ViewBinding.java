/*
 * Connects CarrierEditActivity's annotated fields and click handler to the views in its layout.
 * The one-argument constructor searches the window's decor view. The two-argument one looks up
 * each id in the given root and fails at once if a required view is missing or has the wrong type.
 * All five clickable views route to the activity's single onClick, which switches on the view id.
 * The views that get listeners are kept so unbind can detach them, and unbind also clears the
 * activity's view fields and can succeed only once.
 */
package com.belmevel.wms.ui.mine.carrier.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.ErrorEditText;

public class CarrierEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind can be detected.
   */
  private CarrierEditActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The save button has no field on the
   * activity, so btnSaveView is the only reference to it.
   */
  private View tvScopeDictView;
  private View tvLegalPersonAuthFileView;
  private View tvEnterpriseAuthFileView;
  private View tvLicenceFileView;
  private View btnSaveView;

  public CarrierEditActivity_ViewBinding(CarrierEditActivity target) {
    // The decor view holds the whole window, so this works once the activity's content layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public CarrierEditActivity_ViewBinding(CarrierEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an ErrorEditText. A
    // layout change therefore fails here at bind time rather than later as a null field.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", ErrorEditText.class);
    target.ed_short_name = Utils.findRequiredViewAsType(source, R.id.ed_short_name, "field 'ed_short_name'", ErrorEditText.class);
    target.ed_contact_person = Utils.findRequiredViewAsType(source, R.id.ed_contact_person, "field 'ed_contact_person'", ErrorEditText.class);
    target.ed_contact_number = Utils.findRequiredViewAsType(source, R.id.ed_contact_number, "field 'ed_contact_number'", ErrorEditText.class);
    target.ed_legal_person = Utils.findRequiredViewAsType(source, R.id.ed_legal_person, "field 'ed_legal_person'", ErrorEditText.class);
    target.ed_credit_no = Utils.findRequiredViewAsType(source, R.id.ed_credit_no, "field 'ed_credit_no'", ErrorEditText.class);
    target.ed_transport_no = Utils.findRequiredViewAsType(source, R.id.ed_transport_no, "field 'ed_transport_no'", ErrorEditText.class);
    target.ed_licence_name = Utils.findRequiredViewAsType(source, R.id.ed_licence_name, "field 'ed_licence_name'", ErrorEditText.class);
    target.ed_licence_no = Utils.findRequiredViewAsType(source, R.id.ed_licence_no, "field 'ed_licence_no'", ErrorEditText.class);
    View view;
    // The description text names the field and the method, so an exception for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.tv_scope_dict, "field 'tv_scope_dict' and method 'onClick'");
    target.tv_scope_dict = Utils.castView(view, R.id.tv_scope_dict, "field 'tv_scope_dict'", TextView.class);
    tvScopeDictView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, which
    // keeps a quick double tap from running onClick twice, for example sending two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_legal_person_auth_file, "field 'tv_legal_person_auth_file' and method 'onClick'");
    target.tv_legal_person_auth_file = Utils.castView(view, R.id.tv_legal_person_auth_file, "field 'tv_legal_person_auth_file'", TextView.class);
    tvLegalPersonAuthFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise_auth_file, "field 'tv_enterprise_auth_file' and method 'onClick'");
    target.tv_enterprise_auth_file = Utils.castView(view, R.id.tv_enterprise_auth_file, "field 'tv_enterprise_auth_file'", TextView.class);
    tvEnterpriseAuthFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_licence_file, "field 'tv_licence_file' and method 'onClick'");
    target.tv_licence_file = Utils.castView(view, R.id.tv_licence_file, "field 'tv_licence_file'", TextView.class);
    tvLicenceFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The save button is looked up only to attach its listener, because the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarrierEditActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_name = null;
    target.ed_short_name = null;
    target.ed_contact_person = null;
    target.ed_contact_number = null;
    target.ed_legal_person = null;
    target.ed_credit_no = null;
    target.ed_transport_no = null;
    target.ed_licence_name = null;
    target.ed_licence_no = null;
    target.tv_scope_dict = null;
    target.tv_legal_person_auth_file = null;
    target.tv_enterprise_auth_file = null;
    target.tv_licence_file = null;

    // Each listener captured the activity, so removing them stops these views from keeping it
    // reachable after unbind.
    tvScopeDictView.setOnClickListener(null);
    tvScopeDictView = null;
    tvLegalPersonAuthFileView.setOnClickListener(null);
    tvLegalPersonAuthFileView = null;
    tvEnterpriseAuthFileView.setOnClickListener(null);
    tvEnterpriseAuthFileView = null;
    tvLicenceFileView.setOnClickListener(null);
    tvLicenceFileView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}

/*
 * Drives a runtime permission flow as a fragment whose full-screen panel shows an icon, title and
 * description while each permission is asked for. Permissions are taken from requestQueue one per
 * system request. When the queue runs out, pending items the system now reports as granted move to
 * grantedPermissions. processNextPending then either reports success, shows a rationale dialog
 * that leads to the app settings page, or reports denial. Every ending removes the fragment from
 * its parent manager and passes permission names to listener. The collections and listener are
 * public fields shared by all the callbacks.
 */
package com.ixterio.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.PermissionItem;
import unnamed.PermissionListener;
import unnamed.StringIds;
import unnamed.StyleIds;
import unnamed.ViewIds2;

@Deprecated
class MPermissionFragment extends Fragment {

    /**
     * Only markGranted adds to this list, and onGranted reports its names.
     */
    public List<PermissionItem> grantedPermissions = new ArrayList<>();
    /**
     * Items still outstanding; markGranted moves them out, and whatever remains when the flow
     * gives up is reported through onDenied.
     */
    public List<PermissionItem> pendingPermissions = new ArrayList<>();
    /**
     * Polled from the head one item per system request, so insertion order is request order.
     */
    public Queue<PermissionItem> requestQueue = new LinkedList<>();

    public MPermissionFragment() {}

    /**
     * Moves only the first pending item whose permission string matches; an unknown or already
     * moved name changes nothing, and with two pending items for the same permission each call
     * moves one.
     */
    public final void markGranted(String permission) {
        PermissionItem itemToRemove = null;
        Iterator it = pendingPermissions.iterator();
        while(it.hasNext()){
            PermissionItem item = (PermissionItem) it.next();
            if ( permission.equals(item.getPermission()) ) {
                itemToRemove = item;
                break;
            }
        }
        if ( itemToRemove != null && pendingPermissions.remove(itemToRemove) ) {
            grantedPermissions.add(itemToRemove);
        }
    }

    /**
     * With nothing pending, the round ends as granted. Otherwise only the first pending item
     * flagged isRequested is considered: a non-empty rationale shows the dialog, while an empty
     * one, or no flagged item, reports every pending item as denied, even if a later item has a
     * rationale.
     */
    public final void processNextPending() {
        if( pendingPermissions.size() == 0 ) {
            onGranted(grantedPermissions);
            return;
        }

        PermissionItem next = null;
        Iterator it = pendingPermissions.iterator();
        while(it.hasNext()){
            PermissionItem item = (PermissionItem) it.next();
            if ( item.isRequested() ) {
                next = item;
                break;
            }
        }
        if ( next == null || TextUtils.isEmpty(next.getRationale()) ) {
            onDenied(pendingPermissions);
        } else {
            showRationaleDialog(next.getRationale());
        }
    }

    /**
     * Keeps list order, so items for CAMERA then READ_EXTERNAL_STORAGE give a two-element array in
     * that order; an empty list gives an empty array.
     */
    public final String[] getPermissionNames(@androidx.annotation.NonNull List<PermissionItem> permissionItems) {
        String[] permission = new String[permissionItems.size()];
        for (int i = 0; i < permissionItems.size(); i++) {
            PermissionItem item = permissionItems.get(i);
            permission[i] = item.getPermission();
        }
        return permission;
    }

    //============
    //  View
    //============
    public LinearLayout rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    /**
     * Needs rootView to be inflated first, which onCreateView does; the three child views are
     * found inside that layout.
     */
    public final void initViews() {
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        iconView = rootView.findViewById(ViewIds2.permission_icon);
        titleView = rootView.findViewById(ViewIds2.permission_title);
        descView = rootView.findViewById(ViewIds2.permission_desc);

        // The weight overload of Typeface.create exists from API 28, so on older devices the
        // layout's own typefaces stay; the title gets weight 600 and the description 400.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.setTypeface(Typeface.create((Typeface) null, 600, false));
            descView.setTypeface(Typeface.create((Typeface) null, 400, false));
        }
    }

    /**
     * True when at least one activity resolves the intent, so startActivityForResult is never
     * called with nothing to handle it.
     */
    public final boolean canHandleIntent(@NonNull Intent intent) {
        return getActivity().getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
    }

    public final void onDenied(List<PermissionItem> pendingPermissions) {
        if (isAdded()) {
            FragmentManager fragmentManager = getParentFragmentManager();
            // Committing after state is saved throws IllegalStateException, so removal is skipped
            // then; the listener below is told either way.
            if (!fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
                getParentFragmentManager().beginTransaction().remove(this).setTransition(4099).commitNow();
            }
        }

        if( listener != null )listener.onDenied(getPermissionNames(pendingPermissions));
    }

    /**
     * Mirrors onDenied: removal only while attached and committable, then the listener gets the
     * granted names.
     */
    public final void onGranted(List<PermissionItem> grantedPermissions) {
        if (isAdded()) {
            FragmentManager fragmentManager = getParentFragmentManager();
            if (!fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
                fragmentManager.beginTransaction().remove(this).setTransition(4099).commitNow();
            }
        }

        if( listener != null )listener.onGranted(getPermissionNames(grantedPermissions));
    }

    /**
     * Asks for exactly one permission, with request code 256 so its answer returns to the second
     * branch of onRequestPermissionsResult; false means the queue was empty and nothing was
     * requested.
     */
    public boolean requestNextQueued() {
        if (requestQueue.size() > 0) {
            PermissionItem item;
            item = requestQueue.poll();
            requestPermissions(new String[]{item.getPermission()}, 256);
            updateViewForPermission(item.getPermission());
            return true;
        }
        return false;
    }

    /**
     * Shows the panel for camera or any of the three storage permissions and returns true; for any
     * other permission the panel is hidden and false is returned.
     */
    public final boolean updateViewForPermission(String permission) {
        if (Objects.equals(permission, "android.permission.CAMERA")) {
            this.rootView.setVisibility(0);
            this.iconView.setImageResource(DrawableIds.ic_permission_camera);
            this.titleView.setText(StringIds.permission_camera_title);
            this.descView.setText(StringIds.permission_camera_desc);
            return true;
        } else if (Objects.equals(permission, "android.permission.WRITE_EXTERNAL_STORAGE")
                || Objects.equals(permission, "android.permission.READ_EXTERNAL_STORAGE")
                || Objects.equals(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            this.rootView.setVisibility(0);
            this.iconView.setImageResource(DrawableIds.ic_permission_storage);
            this.titleView.setText(StringIds.permission_storage_title);
            this.descView.setText(StringIds.permission_storage_desc);
            return true;
        }

        this.rootView.setVisibility(8);
        return false;
    }

    //============
    //  Dialog
    //============
    public PermissionListener listener;

    /**
     * The dialog cannot be cancelled, so one of its buttons decides: negative reports all pending
     * items denied, positive opens the settings page.
     */
    public final void showRationaleDialog(String msg) {
        PermissionDialog.Builder permissionDialog = new PermissionDialog.Builder(getActivity())
                .setTheme(StyleIds.PermissionDialog)
                .setTitle("权限申请").setMessage(msg)
                .setNegativeButton(new PermissionDialog.NegativeListener() {
                    @Override
                    public void onClick2() {
                        onDenied(pendingPermissions);
                    }
                }, "取消")
                .setPositiveButton(new PermissionDialog.PositiveListener() {
                    @Override
                    public void onClick3() {
                        openAppDetailsSettings();
                    }
                }, "去设置");
        permissionDialog.build().show();
    }

    /**
     * Request code 16 sends the return from settings to onActivityResult; with no activity, or no
     * handler for the intent, nothing starts and no result arrives.
     */
    public final void openAppDetailsSettings() {
        if(getActivity() != null) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            if (canHandleIntent(intent)) {
                startActivityForResult(intent, 16);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the return from the settings page matters, and only while something is still
        // pending.
        if ( requestCode == 16 && pendingPermissions.size() > 0 ) {
            boolean state = false;
            // Iterates over a separate name array because markGranted removes items from
            // pendingPermissions during the loop.
            for (String permission : getPermissionNames(pendingPermissions)) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                    markGranted(permission);
                    state = true;
                }
            }
            // If at least one permission changed, processNextPending decides again and may report
            // success or show the rationale again; if none changed, the round ends as denied.
            if(state) {
                processNextPending();
            } else {
                onDenied(pendingPermissions);
            }
        }
    }

    //============
    //  Fragment
    //============
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment drops its listener, so a restored flow reports to no one.
        if (savedInstanceState != null) {
            listener = null;
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // rootView must be set before initViews runs.
        rootView = (LinearLayout) inflater.inflate(LayoutIds.sui_permission_screen, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 17 carries several permissions at once; every granted one is moved before a single
        // decision is made.
        if (17 == requestCode ) {
            for (int i = 0; i < permissions.length; i++) {
                if ( grantResults[i] == PackageManager.PERMISSION_GRANTED ) {
                    markGranted(permissions[i]);
                }
            }
            processNextPending();
        } else if(requestCode == 256) {
            // While the queue still has items the next request is already out, and this answer is
            // not recorded here; grants are read back only after the queue is empty.
            if ( requestNextQueued() == false ) {

                // Copies the list because markGranted removes from pendingPermissions: with
                // pending [A, B] both granted, looping the live list by index would remove A at
                // i=0, shift B to index 0 and end at i=1 with B skipped.
                List<PermissionItem> tempPermissions = new ArrayList<>(pendingPermissions);
                for (int i = 0; i < tempPermissions.size(); i++) {
                    if ( ContextCompat.checkSelfPermission(getActivity(), tempPermissions.get(i).getPermission()) == PackageManager.PERMISSION_GRANTED) {
                        markGranted(tempPermissions.get(i).getPermission());
                    }
                }
                processNextPending();
            }
        }
    }
}

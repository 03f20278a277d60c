/*
 * Holds the gallery screen's views as public fields, each assigned once in the constructor from
 * views already found. Four more fields are aliases assigned from the same arguments, so an alias
 * and its source always refer to one view object, never a copy.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_gallery, bound by GalleryFragment.onCreateView. The gallery helpers reach the
 * same views under their own names: titleText (the header title), navigationButton (home/back),
 * selectAllButton (the select button, whose icon shows how much is selected) and actionButton (the
 * confirm button that opens the selection).
 */
public final class AlbumsFragmentBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton buttonCheck;
    public final AppCompatImageButton buttonEdit;
    public final AppCompatImageButton buttonGalleryBack;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialTextView textView;
    public final MaterialTextView textViewGalleryTitle;
    public final LinearLayout viewGroupGalleryHeader;
    public final View viewHeaderDivider;

    public final MaterialTextView titleText;
    public final AppCompatImageButton navigationButton;
    public final AppCompatImageButton selectAllButton;
    public final AppCompatImageButton actionButton;

    /**
     * Parameter order must match the caller's argument order. Swapping two views of the same type,
     * such as the buttons, still compiles but wires the wrong view.
     */
    public AlbumsFragmentBinding(ConstraintLayout root, AppCompatImageButton buttonCheck,
            AppCompatImageButton buttonEdit, AppCompatImageButton buttonGalleryBack,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, MaterialTextView textView,
            MaterialTextView textViewGalleryTitle, LinearLayout viewGroupGalleryHeader,
            View viewHeaderDivider) {
        this.root = root;
        this.buttonCheck = buttonCheck;
        this.buttonEdit = buttonEdit;
        this.buttonGalleryBack = buttonGalleryBack;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.textView = textView;
        this.textViewGalleryTitle = textViewGalleryTitle;
        this.viewGroupGalleryHeader = viewGroupGalleryHeader;
        this.viewHeaderDivider = viewHeaderDivider;
        // The aliases are set from the parameters, so moving a view argument moves its alias too.
        // For example, a click listener set on actionButton is set on buttonCheck.
        this.titleText = textViewGalleryTitle;
        this.navigationButton = buttonGalleryBack;
        this.selectAllButton = buttonEdit;
        this.actionButton = buttonCheck;
    }

    /**
     * getRoot is not an override here, since this class does not implement ViewBinding.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}

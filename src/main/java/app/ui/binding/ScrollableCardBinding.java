/*
 * Binds a ConstraintLayout-rooted layout that carries a nested scroll container and many image,
 * text, layout and button children. Only bind is provided, so the view tree must be inflated
 * elsewhere and passed in. bind looks up thirty-five descendants by id in a fixed order and stops
 * at the first one that is missing, throwing a NullPointerException that names its resource id.
 * The root itself is cast to ConstraintLayout and stored twice, as rootView and as detailLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources.ViewIds2;

public final class ScrollableCardBinding implements ViewBinding {

    /**
     * Returned by getRoot, and the same object as detailLayout.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout bodyLayout;

    /**
     * Declared as ShapeableImageView, so the layout must use that class or a subclass under
     * avatar_image. Otherwise the lookup throws ClassCastException.
     */
    public final ShapeableImageView avatarImage;

    /**
     * Typed as plain ImageView, so any ImageView subclass in the layout, a ShapeableImageView
     * included, satisfies this lookup.
     */
    public final ImageView badgeImage;

    public final ConstraintLayout cardLayout;

    public final ImageView logoImage;

    public final ShapeableImageView photoImage;

    public final ImageView iconOneImage;

    public final ImageView iconTwoImage;

    public final ShapeableImageView thumbnailImage;

    public final ImageView iconThreeImage;

    public final ImageView iconFourImage;

    public final ShapeableImageView coverImage;

    public final ImageView iconFiveImage;

    public final ImageView iconSixImage;

    /**
     * Filled from the id card_title_text, not title_text, so a rename on either side needs the
     * other to follow. The same holds for subtitleText and footerLayout with their card_ prefixed
     * ids.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout actionLayout;

    public final ShapeableImageView previewImage;

    public final ImageView statusIconImage;

    public final ConstraintLayout statusLayout;

    public final ImageView markerImage;

    public final ShapeableImageView bannerImage;

    public final ImageView dotImage;

    public final ImageView hintImage;

    public final ShapeableImageView hintShapeImage;

    public final ImageView noteImage;

    public final ImageView noteIconImage;

    public final ShapeableImageView thumbShapeImage;

    public final ImageView prevImage;

    public final ImageView nextImage;

    public final TextView captionText;

    /**
     * Not looked up by id: bind assigns the cast root here, so this duplicates rootView.
     */
    public final ConstraintLayout detailLayout;

    /**
     * Typed as Button, so any Button subclass in the layout satisfies the lookup.
     */
    public final Button actionButton;

    /**
     * A descendant found by id, so the root, not this view, is the outermost container.
     */
    public final NestedScrollView scrollView;

    /**
     * Private, so instances come only from bind, which passes non-null views once all of its
     * checks have passed.
     */
    private ScrollableCardBinding(
        ConstraintLayout rootView,
        ConstraintLayout headerLayout,
        ConstraintLayout bodyLayout,
        ShapeableImageView avatarImage,
        ImageView badgeImage,
        ConstraintLayout cardLayout,
        ImageView logoImage,
        ShapeableImageView photoImage,
        ImageView iconOneImage,
        ImageView iconTwoImage,
        ShapeableImageView thumbnailImage,
        ImageView iconThreeImage,
        ImageView iconFourImage,
        ShapeableImageView coverImage,
        ImageView iconFiveImage,
        ImageView iconSixImage,
        TextView titleText,
        TextView subtitleText,
        ConstraintLayout footerLayout,
        ConstraintLayout actionLayout,
        ShapeableImageView previewImage,
        ImageView statusIconImage,
        ConstraintLayout statusLayout,
        ImageView markerImage,
        ShapeableImageView bannerImage,
        ImageView dotImage,
        ImageView hintImage,
        ShapeableImageView hintShapeImage,
        ImageView noteImage,
        ImageView noteIconImage,
        ShapeableImageView thumbShapeImage,
        ImageView prevImage,
        ImageView nextImage,
        TextView captionText,
        ConstraintLayout detailLayout,
        Button actionButton,
        NestedScrollView scrollView
    ) {

        this.rootView = rootView;

        this.headerLayout = headerLayout;

        this.bodyLayout = bodyLayout;

        this.avatarImage = avatarImage;

        this.badgeImage = badgeImage;

        this.cardLayout = cardLayout;

        this.logoImage = logoImage;

        this.photoImage = photoImage;

        this.iconOneImage = iconOneImage;

        this.iconTwoImage = iconTwoImage;

        this.thumbnailImage = thumbnailImage;

        this.iconThreeImage = iconThreeImage;

        this.iconFourImage = iconFourImage;

        this.coverImage = coverImage;

        this.iconFiveImage = iconFiveImage;

        this.iconSixImage = iconSixImage;

        this.titleText = titleText;

        this.subtitleText = subtitleText;

        this.footerLayout = footerLayout;

        this.actionLayout = actionLayout;

        this.previewImage = previewImage;

        this.statusIconImage = statusIconImage;

        this.statusLayout = statusLayout;

        this.markerImage = markerImage;

        this.bannerImage = bannerImage;

        this.dotImage = dotImage;

        this.hintImage = hintImage;

        this.hintShapeImage = hintShapeImage;

        this.noteImage = noteImage;

        this.noteIconImage = noteIconImage;

        this.thumbShapeImage = thumbShapeImage;

        this.prevImage = prevImage;

        this.nextImage = nextImage;

        this.captionText = captionText;

        this.detailLayout = detailLayout;

        this.actionButton = actionButton;

        this.scrollView = scrollView;
    }

    /**
     * Returns the root given to bind. With no inflate method in this class, its parent and layout
     * parameters are whatever the caller's inflation gave it.
     */
    @Override
    public ConstraintLayout getRoot() {

        return rootView;
    }

    /**
     * Takes the root of an already inflated tree. findChildViewById searches below that root for
     * each id, so the root's own id is not what any lookup matches.
     */
    public static ScrollableCardBinding bind(View view) {

        // id is reassigned before each lookup so that, after a break, the failure path reports the
        // child that was not found.
        int id = ViewIds2.header_layout;

        missingId: {

            // The generic return type means a child with this id but a different class fails here
            // with ClassCastException rather than with the missing-view error.
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);

            if (headerLayout == null) {

                break missingId;
            }

            id = ViewIds2.body_layout;

            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(view, id);

            if (bodyLayout == null) {

                break missingId;
            }

            // ShapeableImageView and plain ImageView children alternate from here on. Each local
            // type must match, or be a supertype of, the widget class the layout uses for that id.
            id = ViewIds2.avatar_image;

            ShapeableImageView avatarImage = ViewBindings.findChildViewById(view, id);

            if (avatarImage == null) {

                break missingId;
            }

            id = ViewIds2.badge_image;

            ImageView badgeImage = ViewBindings.findChildViewById(view, id);

            if (badgeImage == null) {

                break missingId;
            }

            id = ViewIds2.card_layout;

            ConstraintLayout cardLayout = ViewBindings.findChildViewById(view, id);

            if (cardLayout == null) {

                break missingId;
            }

            id = ViewIds2.logo_image;

            ImageView logoImage = ViewBindings.findChildViewById(view, id);

            if (logoImage == null) {

                break missingId;
            }

            id = ViewIds2.photo_image;

            ShapeableImageView photoImage = ViewBindings.findChildViewById(view, id);

            if (photoImage == null) {

                break missingId;
            }

            id = ViewIds2.icon_one_image;

            ImageView iconOneImage = ViewBindings.findChildViewById(view, id);

            if (iconOneImage == null) {

                break missingId;
            }

            id = ViewIds2.icon_two_image;

            ImageView iconTwoImage = ViewBindings.findChildViewById(view, id);

            if (iconTwoImage == null) {

                break missingId;
            }

            id = ViewIds2.thumbnail_image;

            ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(view, id);

            if (thumbnailImage == null) {

                break missingId;
            }

            id = ViewIds2.icon_three_image;

            ImageView iconThreeImage = ViewBindings.findChildViewById(view, id);

            if (iconThreeImage == null) {

                break missingId;
            }

            id = ViewIds2.icon_four_image;

            ImageView iconFourImage = ViewBindings.findChildViewById(view, id);

            if (iconFourImage == null) {

                break missingId;
            }

            id = ViewIds2.cover_image;

            ShapeableImageView coverImage = ViewBindings.findChildViewById(view, id);

            if (coverImage == null) {

                break missingId;
            }

            id = ViewIds2.icon_five_image;

            ImageView iconFiveImage = ViewBindings.findChildViewById(view, id);

            if (iconFiveImage == null) {

                break missingId;
            }

            id = ViewIds2.icon_six_image;

            ImageView iconSixImage = ViewBindings.findChildViewById(view, id);

            if (iconSixImage == null) {

                break missingId;
            }

            // The card_ prefixed ids here and for the subtitle and footer differ from the field
            // names. The lookup id, not the field name, is what must exist in the layout.
            id = ViewIds2.card_title_text;

            TextView titleText = ViewBindings.findChildViewById(view, id);

            if (titleText == null) {

                break missingId;
            }

            id = ViewIds2.card_subtitle_text;

            TextView subtitleText = ViewBindings.findChildViewById(view, id);

            if (subtitleText == null) {

                break missingId;
            }

            id = ViewIds2.card_footer_layout;

            ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, id);

            if (footerLayout == null) {

                break missingId;
            }

            id = ViewIds2.action_layout;

            ConstraintLayout actionLayout = ViewBindings.findChildViewById(view, id);

            if (actionLayout == null) {

                break missingId;
            }

            // Checks continue in constructor-argument order. For example, a layout missing both
            // preview_image and note_image reports only preview_image, because the break happens
            // before note_image is tried.
            id = ViewIds2.preview_image;

            ShapeableImageView previewImage = ViewBindings.findChildViewById(view, id);

            if (previewImage == null) {

                break missingId;
            }

            id = ViewIds2.status_icon_image;

            ImageView statusIconImage = ViewBindings.findChildViewById(view, id);

            if (statusIconImage == null) {

                break missingId;
            }

            id = ViewIds2.status_layout;

            ConstraintLayout statusLayout = ViewBindings.findChildViewById(view, id);

            if (statusLayout == null) {

                break missingId;
            }

            id = ViewIds2.marker_image;

            ImageView markerImage = ViewBindings.findChildViewById(view, id);

            if (markerImage == null) {

                break missingId;
            }

            id = ViewIds2.banner_image;

            ShapeableImageView bannerImage = ViewBindings.findChildViewById(view, id);

            if (bannerImage == null) {

                break missingId;
            }

            id = ViewIds2.dot_image;

            ImageView dotImage = ViewBindings.findChildViewById(view, id);

            if (dotImage == null) {

                break missingId;
            }

            id = ViewIds2.hint_image;

            ImageView hintImage = ViewBindings.findChildViewById(view, id);

            if (hintImage == null) {

                break missingId;
            }

            id = ViewIds2.hint_shape_image;

            ShapeableImageView hintShapeImage = ViewBindings.findChildViewById(view, id);

            if (hintShapeImage == null) {

                break missingId;
            }

            id = ViewIds2.note_image;

            ImageView noteImage = ViewBindings.findChildViewById(view, id);

            if (noteImage == null) {

                break missingId;
            }

            id = ViewIds2.note_icon_image;

            ImageView noteIconImage = ViewBindings.findChildViewById(view, id);

            if (noteIconImage == null) {

                break missingId;
            }

            id = ViewIds2.thumb_shape_image;

            ShapeableImageView thumbShapeImage = ViewBindings.findChildViewById(view, id);

            if (thumbShapeImage == null) {

                break missingId;
            }

            // prev_image and next_image are separate required children. A layout lacking either
            // one fails the whole bind even when all the others are present.
            id = ViewIds2.prev_image;

            ImageView prevImage = ViewBindings.findChildViewById(view, id);

            if (prevImage == null) {

                break missingId;
            }

            id = ViewIds2.next_image;

            ImageView nextImage = ViewBindings.findChildViewById(view, id);

            if (nextImage == null) {

                break missingId;
            }

            // captionText is the last of the thirty-three children checked before the root cast.
            id = ViewIds2.caption_text;

            TextView captionText = ViewBindings.findChildViewById(view, id);

            if (captionText == null) {

                break missingId;
            }

            // The cast sits between two lookups. A root that is not a ConstraintLayout throws
            // ClassCastException here only if all thirty-three earlier children were found.
            ConstraintLayout detailLayout = (ConstraintLayout) view;

            id = ViewIds2.action_button;

            Button actionButton = ViewBindings.findChildViewById(view, id);

            if (actionButton == null) {

                break missingId;
            }

            // The scroll container is the final lookup. A layout lacking only this id passes every
            // earlier check and reports scroll_view in the message.
            id = ViewIds2.scroll_view;

            NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);

            if (scrollView == null) {

                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. Many neighbours
            // share a type, so swapping two of the same type would still compile and bind the
            // wrong views to the fields.
            return new ScrollableCardBinding(
                    (ConstraintLayout) view, headerLayout, bodyLayout,
                    avatarImage, badgeImage, cardLayout,
                    logoImage, photoImage, iconOneImage,
                    iconTwoImage, thumbnailImage, iconThreeImage,
                    iconFourImage, coverImage, iconFiveImage,
                    iconSixImage, titleText, subtitleText,
                    footerLayout, actionLayout, previewImage,
                    statusIconImage, statusLayout, markerImage,
                    bannerImage, dotImage, hintImage,
                    hintShapeImage, noteImage, noteIconImage,
                    thumbShapeImage, prevImage, nextImage,
                    captionText, detailLayout, actionButton,
                    scrollView
            );
        }

        // Reached only through a break. getResourceName turns the last stored id into its resource
        // name, so a missing caption produces a message ending with the resource name of
        // caption_text.
        String missing = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}

package com.valnonix.mobilebankingkit.ui.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.products.details.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.RecyclerPanelBinding;
import ui.productlinks.ProductLinkCategory;

/** A product category's links, as the product list opens them (the category's ordinal). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    @Test
    public void aCategoryListsItsLinksAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("product", ProductLinkCategory.CALCULATORS.ordinal());
        ProductDetailsActivity screen = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        assertEquals("Calculators", screen.getSupportActionBar().getTitle().toString());
        RecyclerView links = RecyclerPanelBinding.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).recyclerView;
        shadowOf(Looper.getMainLooper()).idle();
        links.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        links.layout(0, 0, 1080, 1920);
        assertEquals(ProductLinkCategory.CALCULATORS.getLinks().size(), links.getAdapter().getItemCount());

        links.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(ProductLinkCategory.CALCULATORS.getLinks().get(1).getLinkUrl(), next.getDataString());
    }

    @Test
    public void aCategoryWithOneLinkOpensItAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("product", ProductLinkCategory.HOME_LOANS.ordinal());
        ProductDetailsActivity screen = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductLinkCategory.HOME_LOANS.getLinks().get(0).getLinkUrl(), next.getDataString());
        assertTrue(screen.isFinishing());
    }
}

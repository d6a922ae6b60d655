/*
 * Parses one size from JSON with Gson and checks the text its toString gives. 'sizeid', weight and
 * price are joined by " - ", with GST and total lines added when there is a price. When the price
 * is empty, only the names appear.
 */
package com.calvozo;

import com.calvozo.models.ProductSize;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The text a size shows in the products screen's spinner, in each of its forms.
 */
public class ProductSizeTest {

    private static String shown(String sizeId, String weight, String price) {
        // GST is fixed at 18, and single quotes are swapped for double before parsing.
        String json = "{'sizeid':'" + sizeId + "','weight':'" + weight + "','price':'" + price + "','gst':'18'}";
        return new Gson().fromJson(json.replace('\'', '"'), ProductSize.class).toString();
    }

    @Test
    public void eachFormOfTheText() {
        assertEquals("1 kg - ₹ 100\nGST - ₹18.0(18%)\nTotal - ₹118", shown("", "1 kg", "100"));
        // 99.99 at 18 % gives GST 17.9982 and a total of 117.9882, shown as 117.99.
        assertEquals("Jar - ₹ 99.99\nGST - ₹17.9982(18%)\nTotal - ₹117.99", shown("Jar", "", "99.99"));
        assertEquals("Jar - 1 kg - ₹ 100\nGST - ₹18.0(18%)\nTotal - ₹118", shown("Jar", "1 kg", "100"));
        assertEquals("Jar - 1 kg", shown("Jar", "1 kg", ""));
    }
}

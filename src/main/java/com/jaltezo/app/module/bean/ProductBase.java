/*
 * Product listing data: first-level categories, second-level categories and the product list.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ProductBase {
    public List<ProductCategory> first_category;
    public List<ProductCategory> second_category;
    public List<Product> product_list;
}

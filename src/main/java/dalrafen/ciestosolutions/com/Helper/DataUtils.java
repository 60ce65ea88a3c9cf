/*
 * A plain mutable holder for five strings, each with a getter and setter. The adapters read only
 * the id and name of a sub-category item, and only the id, name and image of a product item.
 * Fields that are never set stay null.
 */
package dalrafen.ciestosolutions.com.Helper;

/**
 * One list item: a sub-category or a product, as the fragments parse it and the adapters show it.
 */
public class DataUtils {
    /**
     * productImage is used as a complete URL, because ProductAdapter passes it straight to
     * ImageLoader.DisplayImage.
     */
    String subCategoryId, subCategoryName, productId, productName, productImage;

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }
}

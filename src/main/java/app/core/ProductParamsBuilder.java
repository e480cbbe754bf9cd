package app.core;

/**
 * Builds one product of a purchase flow (the billing library's ProductDetailsParams.Builder): the
 * product's details (primary) and the offer token to buy it with (secondary).
 */
public final class ProductParamsBuilder {
    public ProductInfo primary;
    public String secondary;
}

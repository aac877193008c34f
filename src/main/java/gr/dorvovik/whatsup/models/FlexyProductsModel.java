package gr.dorvovik.whatsup.models;

/**
 * One product of a flexy group as stored in the group's flexyProducts JSON. Nothing reads its
 * fields yet, so it holds none.
 */
public class FlexyProductsModel {
}

package in.selbevio.govigyan.exam;

/**
 * Element type of AppController.selectedProductsList, which nothing reads or fills.
 */
public class ProductsList {
}

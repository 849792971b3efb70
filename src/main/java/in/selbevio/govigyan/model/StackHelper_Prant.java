package in.selbevio.govigyan.model;

/**
 * A spinner item, shown by its name as StackHelperState is.
 */
public class StackHelper_Prant extends StackHelperState {
}

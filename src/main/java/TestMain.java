/**
 * Empty public class with no fields or methods, so it holds no state or behaviour.
 */
public class TestMain {
}

package support;

/**
 * Stand-in for the billing helper's client settings: the stand-in client needs none.
 */
public final class ClientParams {
}

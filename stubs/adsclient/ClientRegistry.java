package adsclient;

/**
 * Stand-in for the ads SDK: the shared registry that gives access to the flag store.
 */
public class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final FlagStore flags = new FlagStore();
}

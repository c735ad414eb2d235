// Stand-in server (not the product's server): see StandInServer.
package standin;

final class LtQuery {

    private LtQuery() {
    }

    static void register(StandInServer server) {
    }
}

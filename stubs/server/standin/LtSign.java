// Stand-in server (not the product's server): see StandInServer.
package standin;

final class LtSign {

    private LtSign() {
    }

    static void register(StandInServer server) {
    }
}

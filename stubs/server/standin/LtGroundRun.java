// Stand-in server (not the product's server): see StandInServer.
package standin;

final class LtGroundRun {

    private LtGroundRun() {
    }

    static void register(StandInServer server) {
    }
}

package standin;

/**
 * Stand-in server, account part: the config text files on cdn.wawa.example and cdn.example.
 */
class AccountApi {

    static void register(StandInServer s) {
        StandInServer.Route config = call -> StandInServer.ok(s.data.get("config")).toString();
        s.route("/zhuawawa/getConfigInfo.txt", config);
    }
}

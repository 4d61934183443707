package th.co.telbeTor.partsCatalogue.policy;

/**
 * POLICY SCREEN
 */
public class PolicyActivityTB extends PolicyActivity {
}

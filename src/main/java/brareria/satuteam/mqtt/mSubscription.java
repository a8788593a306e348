/*
 * Pairs topic names with their QoS levels, index for index.
 */
package brareria.satuteam.mqtt;

public class mSubscription {
    public String[] subscription_;
    public int[] qos_;

    public mSubscription(String[] subscription, int[] qos){
        subscription_ = subscription;
        qos_ = qos;
    }
}

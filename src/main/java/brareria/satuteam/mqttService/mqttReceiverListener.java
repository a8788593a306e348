package brareria.satuteam.mqttService;

/**
 * Gets each MQTT message that MqttServiceStartReceiver receives.
 */
public interface mqttReceiverListener
{
    void messageReceived(String objTopic, String message, String time);
}

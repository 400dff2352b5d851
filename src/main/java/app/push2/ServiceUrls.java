/*
 * Holds the provisioning, management and push-message endpoint URLs as public static fields that
 * are not final, so any code can reassign them at runtime.
 */
package app.push2;

public class ServiceUrls {

    public static String provisionUrl = "https://auth-backend.example/prov";

    public static String managementUrl = "https://auth-backend.example/mgmt";

    public static String retrieveMessageUrl = "https://notify-backend.example/vipuserservices/messaging/resources/v1/MobilePush/Retrieve";
    public static String updateResponseUrl = "https://notify-backend.example/vipuserservices/messaging/resources/v1/MobilePush/UpdateResponse";


}

/*
 * Holds twelve settings objects in fields typed Object and copies them into a SettingsData. The
 * no-argument constructor puts a Pad in each of the four buffer fields, a TimestampResponse at
 * 0.0f in each scale and offset field, and a ProviderFactory at 0 in each limit field. toSettings
 * casts each field to the type that SettingsData expects.
 */
package app.kit;

public final class SettingsHolder {
    public Object colorBuffer;
    public Object normalBuffer;
    public Object texCoordBuffer;
    public Object indexBuffer;

    public Object scaleX;
    public Object scaleY;
    public Object offsetX;
    public Object offsetY;

    public Object widthLimit;
    public Object heightLimit;
    public Object countLimit;
    public Object depthLimit;

    public SettingsHolder() {
        colorBuffer = new app.util2.Pad();
        normalBuffer = new app.util2.Pad();
        texCoordBuffer = new app.util2.Pad();
        indexBuffer = new app.util2.Pad();

        scaleX = new app.util2.TimestampResponse(0.0f);
        scaleY = new app.util2.TimestampResponse(0.0f);
        offsetX = new app.util2.TimestampResponse(0.0f);
        offsetY = new app.util2.TimestampResponse(0.0f);

        widthLimit = new app.util2.ProviderFactory(0);
        heightLimit = new app.util2.ProviderFactory(0);
        countLimit = new app.util2.ProviderFactory(0);
        depthLimit = new app.util2.ProviderFactory(0);
    }

    /**
     * Each stored object must be an instance of its cast type, or a ClassCastException is thrown.
     * Null fields, such as those left by the int constructor, pass through as null. The same
     * object references are assigned, not copies.
     */
    public app.util2.SettingsData toSettings() {
        app.util2.SettingsData settingsData = new app.util2.SettingsData(0);
        settingsData.colorBuffer = (li.AdClickHelper)this.colorBuffer;
        settingsData.normalBuffer = (li.AdClickHelper)this.normalBuffer;
        settingsData.texCoordBuffer = (li.AdClickHelper)this.texCoordBuffer;
        settingsData.indexBuffer = (li.AdClickHelper)this.indexBuffer;
        settingsData.scaleX = (app.util2.StepSnapshot)this.scaleX;
        settingsData.scaleY = (app.util2.StepSnapshot)this.scaleY;
        settingsData.offsetX = (app.util2.StepSnapshot)this.offsetX;
        settingsData.offsetY = (app.util2.StepSnapshot)this.offsetY;
        settingsData.widthLimit = (app.util2.ProviderFactory)this.widthLimit;
        settingsData.heightLimit = (app.util2.ProviderFactory)this.heightLimit;
        settingsData.countLimit = (app.util2.ProviderFactory)this.countLimit;
        settingsData.depthLimit = (app.util2.ProviderFactory)this.depthLimit;
        return settingsData;
    }

    // Leaves every field unset.
    public SettingsHolder(int i) {}
}

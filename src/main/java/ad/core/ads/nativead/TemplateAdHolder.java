/*
 * Holds a loaded template ad's parts in public fields, filled through plain setters, for
 * AdRenderer.render to use.
 */
package ad.core.ads.nativead;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import ad.core.ads.slot.TemplateRequest;

/**
 * Holds a loaded native template ad: the ad object, its container, its logo and the binder that shows it.
 */
public class TemplateAdHolder extends AdViewHolder {
    public final Application application;
    public final TemplateRequest slot;
    public Object adObject;
    /**
     * Render calls binder.onBind without a null check, so the binder must be set before the holder
     * is rendered.
     */
    public AdRenderer.ViewBinder binder;
    public Bitmap logo;
    public String templateId;

    public TemplateAdHolder(Application application, TemplateRequest slot) {
        this.application = application;
        this.slot = slot;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void bindAd(Object adObject) {
        this.adObject = adObject;
    }

    public void setBinder(AdRenderer.ViewBinder binder) {
        this.binder = binder;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Sets the inherited view field, so getView and render put this container on screen.
     */
    public void attachTo(ViewGroup container) {
        view = container;
    }
}

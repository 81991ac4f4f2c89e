/*
 * A concrete SettingsBase with no added members, usable wherever an instance is needed.
 */
package unnamed;

public final class DefaultSettings extends SettingsBase
{
}

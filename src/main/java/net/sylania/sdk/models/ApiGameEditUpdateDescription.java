package net.sylania.sdk.models;

/**
 * Description update payload: the fields of Game.InfoEntity.DescriptionEntity (the country is
 * left unset, so it is not sent).
 */
public class ApiGameEditUpdateDescription extends Game.InfoEntity.DescriptionEntity {

    public ApiGameEditUpdateDescription() {
    }
}
